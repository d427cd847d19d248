/*
 * Binary expression-tree node holding either a number or an operator, which prints itself back as
 * spaced infix text. value carries the number used for arithmetic while text keeps what is
 * displayed. formatExpression prints text and toString prints value, both recursively, adding
 * parentheses when the flag is set.
 */
package com.dorlabex.orderofoperationsstepbystep;

class Node {

    Node left;
    Node right;
    String text;
    String value;
    /**
     * Index of the node's token in the postfix string, stable across rebuilds; order is instead
     * the in-order index, reassigned as the tree shrinks.
     */
    int position;
    int order;
    boolean parenthesized = false;

    public Node(String value, int position) {
        text = value;
        this.value = value;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

     public boolean isLeaf() { return left == null && right == null;}

     public void setParenthesized(boolean value) { parenthesized = value; }

     /**
      * Spaces go around text only for operator nodes, so 2 * 3 prints as "2 * 3" and a
      * parenthesized collapsed leaf as "( 1 + 2 )".
      */
     public String formatExpression() {
        String expression = "";

        if (parenthesized)
            expression += "( ";

        if (left != null)
            expression += left.formatExpression();

        if (!isLeaf())
            expression += " ";

        expression += text;

        if (!isLeaf())
            expression += " ";

        if (right != null)
            expression += right.formatExpression();


        if (parenthesized)
            expression += " )";

        return expression;
    }


    @Override
    public String toString() {
        String expression = "";

        if (parenthesized)
            expression += "( ";

        if (left != null)
            expression += left.toString();

        if (!isLeaf())
            expression += " ";

        expression += value;

        if (!isLeaf())
            expression += " ";

        if (right != null)
            expression += right.toString();


        if (parenthesized)
            expression += " )";

        return expression;
    }
}
