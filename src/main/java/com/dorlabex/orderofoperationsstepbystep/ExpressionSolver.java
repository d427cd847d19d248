/*
 * Turns a space-separated infix formula into a binary expression tree and replays its evaluation
 * one operation at a time. The constructor converts the formula to postfix, builds a tree and
 * computes the full result. It then collapses a first tree completely to learn which
 * subexpressions were written in parentheses, keyed by postfix position. A second tree is built
 * from the same postfix so the positions line up, and those nodes are marked. Each remaining
 * operation is then recorded as a Step and collapsed, with in-order positions renumbered after
 * every collapse. Results end up in fields rather than return values.
 */
package com.dorlabex.orderofoperationsstepbystep;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Stack;

public class ExpressionSolver {

    /**
     * Space-separated postfix form of expression; both tree builds read it, so they create
     * identical nodes in the same order.
     */
    private String postfix;
    /**
     * Filled in order by recordStep, one entry per operator collapsed in the second tree.
     */
    List<Step> steps = new ArrayList<>();
    /**
     * Running in-order index used by assignOrder; it must be reset to 0 before each renumbering
     * pass.
     */
    int stepCounter = 0;
    /**
     * Postfix token index given to each new node as its position; reset before the second
     * buildTree so the positions repeat.
     */
    int nodeCounter = 0;
    private ItemWrapper tree;
    /**
     * Postfix positions of operator nodes whose text appeared wrapped in "( " and " )" in
     * expression, gathered during simplification.
     */
    List<Integer> parenthesizedPositions = new ArrayList<>();
    double result;
    String expression;
    String expressionText;

    /**
     * Computes a subtree's value recursively without changing the tree; an operator missing from
     * the switch yields 0, and division by zero follows double rules (Infinity or NaN) instead of
     * throwing. E.g. postfix 1 2 3 * + evaluates as 1 + 6 = 7.
     */
    private double evaluateNode(Node node) {
        double result = 0;
        try {
            // Operator values make parseDouble throw, which sends them to the switch; leaves are read
            // as numbers.
            result = Double.parseDouble(node.value);
        }
        catch (Exception e) {
            switch (node.value){
                case "^":
                    result = Math.pow(evaluateNode(node.left), evaluateNode(node.right));
                    break;
                case "*":
                    result = evaluateNode(node.left) * evaluateNode(node.right);
                    break;
                case "/":
                    result = evaluateNode(node.left) / evaluateNode(node.right);
                    break;
                case "-":
                    result = evaluateNode(node.left) - evaluateNode(node.right);
                    break;
                case "+":
                    result = evaluateNode(node.left) + evaluateNode(node.right);
                    break;
            }
        }
        return result;
    }

    /**
     * Convert the formula to using reverse polish notation for easier processing into an expression tree
     * Reverse polish notation puts the operator after the operands therefore
     * taking a formula like this: 1 + 2 * 3
     * becomes this: 1 2 3 * +
     */
    static String toPostfix (String formula) {

        StringBuilder polishNotation = new StringBuilder();
        Stack<Integer> stack = new Stack<Integer>();

        // Tokens must be separated by whitespace; a string like "1+2" is a single token and passes
        // through as an operand.
        for (String token : formula.split("\\s")) {
            if(token.isEmpty()) continue;
            char character = token.charAt(0);
            int operator = -1;

            operator = "-+/*^".indexOf(character);

            // Multi-character tokens (e.g. negative numbers) are operands
            if (token.length() > 1) operator = -1;

            if (operator != -1) {
                if(stack.isEmpty())
                    stack.push(operator);

                else {
                    // Pops stacked operators of higher precedence, or of equal precedence unless
                    // the incoming one is ^, which makes ^ right-associative: 8 - 3 - 1 gives 8 3
                    // - 1 - while 2 ^ 3 ^ 2 gives 2 3 2 ^ ^. An open parenthesis has level -1 and
                    // stops the loop.
                    while(! stack.isEmpty()) {
                        int prec2 = stack.peek() / 2;
                        int prec1 = operator / 2;
                        if (prec2 > prec1 || (prec2 == prec1 && character != '^'))
                            polishNotation.append("-+/*^".charAt(stack.pop())).append(' ');
                        else break;
                    }
                    stack.push(operator);
                }
            } else if (character == '(') {
                // Its level, -2 / 2 = -1, is below every operator.
                operator = -2;
                stack.push(operator);

            } else if (character == ')') {
                while(!stack.isEmpty() && stack.peek() != -2) polishNotation.append("-+/*^".charAt(stack.pop())).append(' ');
                // Discards the matching open marker; an unmatched ')' just empties the stack of
                // operators.
                if(!stack.isEmpty()) stack.pop();
            } else polishNotation.append(token).append(' ');
        }
        while(! stack.isEmpty()) {
            int operator = stack.pop();
            // The range check drops any unclosed open-parenthesis markers left on the stack.
            if(operator > -1 && operator < 5)
                polishNotation.append("-+/*^".charAt(operator)).append(' ');
        }
        return polishNotation.toString();
    }

    /**
     * Returns true as soon as one operator has been collapsed and false once the root is a number,
     * so the constructor calls it until it fails. Positions come from the children's order values,
     * so assignOrder must be rerun after every call. E.g. for ( 1 + 2 ) * 3 the first Step gets
     * positions 0 and 2, expression "( 1 + 2 ) * 3", description "1 + 2" and result 3.
     */
    private boolean recordStep(Node node){
        boolean stepFound = false;

        // Finds the leftmost operator whose operands are both numbers,
        // records it as a step and collapses it into its result.

        try {
            Double.parseDouble(node.value);
        }
        catch (Exception ex) {
            if (node.left.isLeaf() && node.right.isLeaf()) {
                Step step = new Step();

                step.operator = node.value;
                step.leftPosition = node.left.order;
                step.rightPosition = node.right.order;

                // Captured before the collapse below, so it shows the expression as it stood when
                // this step began.
                step.expression = tree.toString();

                steps.add(step);
                // Pattern with at most two decimals and US symbols: 2.5 prints as 2.5, 3.0 as 3,
                // always with a dot separator.
                NumberFormat formatter = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
                double value1 = Double.parseDouble(node.left.value);
                double value2 = Double.parseDouble(node.right.value);

                switch (node.value) {
                    case "^":
                        // text keeps the children's display form, with any parentheses, while
                        // value becomes the numeric result, so later formatExpression calls still
                        // show the original subexpression.
                        node.text = node.left.formatExpression() + " ^ " + node.right.formatExpression();
                        node.value = String.valueOf(Math.pow(value1, value2));
                        step.description = formatter.format(value1) + " ^ " + formatter.format(value2);
                        step.result = Math.pow(value1, value2);
                        // Alternates are the result recomputed with a shifted operand or offset: 2
                        // ^ 3 = 8 gives 16 and 4, 2 * 3 = 6 gives 8 and 4, 6 / 2 = 3 gives 2 and
                        // 1.5, and sums or differences get result + 4 and result + 8.
                        step.alternateOne = Math.pow(value1, value2 + 1);
                        step.alternateTwo = Math.pow(value1, value2 - 1);
                        break;
                    case "*":
                        node.text = node.left.formatExpression() + " * " + node.right.formatExpression();
                        node.value = String.valueOf(value1 * value2);
                        step.description = formatter.format(value1) + " * " + formatter.format(value2);
                        step.result = value1 * value2;
                        step.alternateOne = (value1 * (value2 + 1));
                        step.alternateTwo = value1 * (value2 - 1);
                        break;
                    case "/":
                        node.text = node.left.formatExpression() + " / " + node.right.formatExpression();
                        node.value = String.valueOf(value1 / value2);
                        step.description = formatter.format(value1) + " / " + formatter.format(value2);
                        step.result = value1 / value2;
                        step.alternateOne = value1 / (value2 + 1);
                        step.alternateTwo = value1 / (value2 + 2);
                        break;
                    case "-":
                        node.text = node.left.formatExpression() + " - " + node.right.formatExpression();
                        node.value = String.valueOf(value1 - value2);
                        step.description = formatter.format(value1) + " - " + formatter.format(value2);
                        step.result = value1 - value2;
                        step.alternateOne = (value1 - value2)  + 4;
                        step.alternateTwo = (value1 - value2) + 4 * 2;
                        break;
                    case "+":
                        node.text = node.left.formatExpression() + " + " + node.right.formatExpression();
                        node.value = String.valueOf(value1 + value2);
                        step.description = formatter.format(value1) + " + " + formatter.format(value2);
                        step.result = value1 + value2;
                        step.alternateOne = (value1 + value2) + 4;
                        step.alternateTwo = (value1 + value2) + 4 * 2;
                        break;
                }
                // Dropping the children makes this node a leaf, which lets its parent become
                // collapsible on a later call.
                node.left = null;
                node.right = null;

                stepFound = true;
            }
            else {
                // A leaf child returns false at once, so the search only descends into operator
                // subtrees, trying the left one first.
                if (recordStep(node.left)) return true;
                if (recordStep(node.right)) return true;
            }
        }

        return stepFound;
    }

    /**
     * Same left-first search and single collapse as recordStep, but it records no Step; it runs on
     * the first tree only, to find parenthesized groups.
     */
    private boolean simplifyNode(Node node){// go through each node recursively until you reach a leaf
        // if the current node is a number leave it
        // if the current node is a non-number
        // collapse it by applying its operator to its children and set its value to the result


        boolean nodeFound = false;

        try {
            Double.parseDouble(node.value);
        }
        catch (Exception ex) {
            if (node.left.isLeaf() && node.right.isLeaf()) {

                // Runs while parenthesized is still false and before text is rebuilt, so
                // formatExpression yields the bare "left op right" with any parenthesized child
                // already wrapped. A match anywhere in expression marks the node. E.g. in ( 1 + 2
                // ) * 3 the + node at postfix position 2 matches "( 1 + 2 )".
                if (expression.contains("( " + node.formatExpression() + " )")) {
                    node.setParenthesized(true);
                    parenthesizedPositions.add(node.getPosition());
                }

                double value1 = Double.parseDouble(node.left.value);
                double value2 = Double.parseDouble(node.right.value);

                switch (node.value) {
                    case "^":
                        node.text = node.left.formatExpression() + " ^ " + node.right.formatExpression();
                        node.value = String.valueOf(Math.pow(value1, value2));
                        break;
                    case "*":
                        node.text = node.left.formatExpression() + " * " + node.right.formatExpression();
                        node.value = String.valueOf(value1 * value2);
                        break;
                    case "/":
                        node.text = node.left.formatExpression() + " / " + node.right.formatExpression();
                        node.value = String.valueOf(value1 / value2);
                        break;
                    case "-":
                        node.text = node.left.formatExpression() + " - " + node.right.formatExpression();
                        node.value = String.valueOf(value1 - value2);
                        break;
                    case "+":
                        node.text = node.left.formatExpression() + " + " + node.right.formatExpression();
                        node.value = String.valueOf(value1 + value2);
                        break;
                }

                node.left = null;
                node.right = null;

                nodeFound = true;
            }
            else {
                if (simplifyNode(node.left)) return true;
                if (simplifyNode(node.right)) return true;
            }
        }


        return nodeFound;
    }

    /**
     * Reads postfix left to right: operands are pushed, and each operator pops its right operand
     * and then its left, so 1 2 - becomes 1 - 2. A single non-digit character counts as an
     * operator, while tokens such as -3 or 12 are operands. Too few operands make pop throw
     * EmptyStackException. Positions are token indexes, e.g. 1 2 + 3 * gives + position 2 and *
     * position 4.
     */
    private void buildTree() {
        Stack<Node> stack = new Stack<>();
        Node curr;

        String[] tokens = postfix.split("\\s+");
        for (int i = 0; i < tokens.length; i++) {
            if (tokens[i].length() == 1 && !Character.isDigit(tokens[i].charAt(0))) {
                curr = new Node(tokens[i], nodeCounter++);
                curr.right = stack.pop();
                curr.left = stack.pop();
                stack.push(curr);
            } else {
                curr = new Node(tokens[i], nodeCounter++);
                stack.push(curr);
            }
        }

        // The last node pushed is the root; any extra nodes left below it are ignored.
        tree = new ItemWrapper(stack.pop());
    }

    private void markParenthesized() {
        markParenthesizedNodes(tree.wrapped);
    }

    /**
     * In-order walk that re-applies the flags by postfix position, which matches only because the
     * second tree was built from the same postfix with nodeCounter reset.
     */
    private void markParenthesizedNodes(Node currentNode) {

        if (currentNode.left != null) markParenthesizedNodes(currentNode.left);

        if (parenthesizedPositions.indexOf(currentNode.position) > -1) currentNode.setParenthesized(true);

        if (currentNode.right != null) markParenthesizedNodes(currentNode.right);

    }

    /**
     * Numbers nodes by in-order index, i.e. their left-to-right place among numbers and operators,
     * ignoring parentheses; stepCounter continues from its current value, so callers reset it
     * first.
     */
    private void assignOrder(Node currentNode) {

        if (currentNode == null) return;

        if (currentNode.left != null) assignOrder(currentNode.left);

        currentNode.order = stepCounter++;

        if (currentNode.right != null) assignOrder(currentNode.right);
    }

    public ExpressionSolver(String expression) {
        this.expression = expression;
        postfix = toPostfix(expression);
        buildTree();
        // Taken from the untouched first tree, before simplify collapses it.
        result = evaluate();

        while (simplify());

        // The first tree is fully collapsed by now; rebuilding with positions restarting at 0
        // gives a fresh tree whose positions match parenthesizedPositions.
        nodeCounter = 0;
        buildTree();

        markParenthesized();

        expressionText = tree.getLabel();

        assignOrder(tree.wrapped);

        // Each recorded step removes nodes, so in-order positions are recomputed before the next
        // step reads them; the loop ends when the root is a single number.
        while (nextStep()) {
            stepCounter = 0;
            assignOrder(tree.wrapped);
        }
    }

    /**
     * After the constructor the root is already a leaf holding the final value, so this just
     * parses it back.
     */
    public double evaluate() {
        return evaluateNode(tree.wrapped);
    }

    public boolean nextStep() {
        return recordStep(tree.wrapped);
    }

    public boolean simplify() {return simplifyNode(tree.wrapped);}
}
