/*
 * Wraps a Node so that getLabel gives its formatExpression text and toString gives the node's own
 * toString.
 */
package com.dorlabex.orderofoperationsstepbystep;

class ItemWrapper {
    Node wrapped;
    public ItemWrapper(Node data) {
        wrapped = data;
    }
    public String getLabel() {
        return wrapped.formatExpression();
    }
    @Override
    public String toString(){
        return wrapped.toString();
    }
}
