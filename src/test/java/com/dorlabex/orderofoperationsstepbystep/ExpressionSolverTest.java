/*
 * Checks that an ExpressionSolver built from space-separated tokens is solved as soon as it is
 * constructed, by reading its steps, result and expressionText fields straight away. The steps
 * helper flattens each Step into one string, so a whole sequence of steps is compared in one
 * assertion.
 */
package com.dorlabex.orderofoperationsstepbystep;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class ExpressionSolverTest {

    /** Each step as "expression | description | leftPosition,rightPosition". */
    private static List<String> steps(ExpressionSolver solver) {
        List<String> steps = new ArrayList<>();
        // Positions count operand tokens with brackets left out: in "2 * ( 3 + ( 4 - 1 ) )" the
        // first step is 4,6 because 4 and 1 are tokens 4 and 6 of "2 * 3 + 4 - 1".
        for (Step step : solver.steps)
            steps.add(step.expression + " | " + step.description + " | " + step.leftPosition + "," + step.rightPosition);
        return steps;
    }

    @Test
    public void stepsFollowTheOrderOfOperations() {
        ExpressionSolver solver = new ExpressionSolver("3 + 4 * 5");
        // The solved part returns as a double (20.0) in the next expression, while descriptions
        // print whole values without ".0".
        assertEquals(List.of("3 + 4 * 5 | 4 * 5 | 2,4", "3 + 20.0 | 3 + 20 | 0,2"), steps(solver));
        assertEquals(23, solver.result, 0);

        solver = new ExpressionSolver("2 * 3 + 4 * 5");
        assertEquals(List.of("2 * 3 + 4 * 5 | 2 * 3 | 0,2", "6.0 + 4 * 5 | 4 * 5 | 2,4", "6.0 + 20.0 | 6 + 20 | 0,2"),
                steps(solver));

        assertEquals(List.of("8 - 3 - 2 | 8 - 3 | 0,2", "5.0 - 2 | 5 - 2 | 0,2"), steps(new ExpressionSolver("8 - 3 - 2")));
        assertEquals(List.of("8 / 4 * 2 | 8 / 4 | 0,2", "2.0 * 2 | 2 * 2 | 0,2"), steps(new ExpressionSolver("8 / 4 * 2")));

        solver = new ExpressionSolver("2 ^ 3 ^ 2");
        // Powers group from the right: 3 ^ 2 comes first, then 2 ^ 9 = 512.
        assertEquals(List.of("2 ^ 3 ^ 2 | 3 ^ 2 | 2,4", "2 ^ 9.0 | 2 ^ 9 | 0,2"), steps(solver));
        assertEquals(512, solver.result, 0);

        // 3000000000 lies past the int range, yet the sum comes out exact.
        assertEquals(3000000001d, new ExpressionSolver("3000000000 + 1").result, 0);
    }

    @Test
    public void parenthesesComeFirstAndStayInTheSteps() {
        ExpressionSolver solver = new ExpressionSolver("( 3 + 4 ) * 5");
        assertEquals(List.of("( 3 + 4 ) * 5 | 3 + 4 | 0,2", "( 7.0 ) * 5 | 7 * 5 | 0,2"), steps(solver));
        assertEquals("( 3 + 4 ) * 5", solver.expressionText);
        assertEquals(35, solver.result, 0);

        solver = new ExpressionSolver("2 * ( 3 + ( 4 - 1 ) )");
        assertEquals(List.of("2 * ( 3 + ( 4 - 1 ) ) | 4 - 1 | 4,6", "2 * ( 3 + ( 3.0 ) ) | 3 + 3 | 2,4",
                "2 * ( 6.0 ) | 2 * 6 | 0,2"), steps(solver));
    }

    @Test
    public void eachStepHasItsResultAndTwoAlternates() {
        String[] expressions = {"7 + 2", "7 - 2", "6 * 2", "6 / 2", "2 ^ 3"};
        // Sums and differences add 4 and 8 to the result; a product moves the second factor by one
        // each way (6 * 3, 6 * 1); a quotient raises the divisor by 1 and by 2 (6 / 3, 6 / 4); a
        // power moves the exponent by one each way (2 ^ 4, 2 ^ 2).
        double[][] expected = {{9, 13, 17}, {5, 9, 13}, {12, 18, 6}, {3, 2, 1.5}, {8, 16, 4}};
        for (int i = 0; i < expressions.length; i++) {
            Step step = new ExpressionSolver(expressions[i]).steps.get(0);
            assertEquals(expressions[i], expected[i][0], step.result, 0);
            assertEquals(expressions[i], expected[i][1], step.alternateOne, 0);
            assertEquals(expressions[i], expected[i][2], step.alternateTwo, 0);
        }
    }
}
