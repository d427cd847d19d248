/*
 * Plain data record of one collapsed operation, filled in by the solver's step search.
 */
package com.dorlabex.orderofoperationsstepbystep;

class Step {
    int leftPosition;
    int rightPosition;
    String operator;
    String expression;
    String description;
    double result;
    double alternateOne;
    double alternateTwo;
}
