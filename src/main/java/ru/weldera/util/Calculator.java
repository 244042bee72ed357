package ru.weldera.util;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.Stack;

/**
 * Complex calculator for expressions which take into calculation an operations precedence and parentheses.
 * Contains result of computation, list of errors (with codes) and other information about computation
 * of evaluation of expression.
 * You can use it for computation of results and also as example of usage of State Machine for parsing of
 * mathematical expressions written in text form.
 *
 */
public class Calculator {

    /**
     * Rank drives pushOp: every stacked operator of equal or higher rank, down to the nearest '(',
     * runs before the new one is pushed. inv ranks above mult and div, so in "-2*3" the 2 is
     * negated first. lbr and rbr are never compared by rank.
     */
    private enum Op { plus('+', 0), minus('-', 0), mult('*', 1), div('/', 1), inv('-', 2), lbr('(', 3), rbr(')', 3);
        public final char symbol;
        public final int rank;

        Op(char symbol, int rank) {
            this.symbol = symbol;
            this.rank = rank;
        }

        /**
         * return operator (character associated with operator) by character
         * @param symbol character of operator
         * @return operator for the character or null if none matches
         */
        public static Op get(char symbol) {
            // values() follows declaration order, so '-' maps to minus and never to inv. Unary
            // minus is pushed as Op.inv explicitly, by the _start, _lbr and _op states only.
            for(Op op : values()) {
                if (symbol == op.symbol) {
                    return op;
                }
            }
            return null;
        }
    }

    private enum State { _start, _inv, _op, _lbr, _rbr, _int, _dec, _dot, _error }

    private Double myResult = 0.0;
    private boolean myOk = true;
    private String myExpression = "";
    private String myRest = "";
    private String myErrorText = "";
    private String myErrorTextExt = "";
    private int myErrorCode = 0;

    /**
     * Main computational method. Initializes all service properties and compute result of expression.
     * Same as <code>calc(expression)</code> but uses <code>Integer</code> conversion rules for result
     * if <code>intValue</code> is set.
     *
     * @param expression string expression to be evaluated
     * @param intValue flag to use Integer rule for result
     * @return calculated result as string value
     */
    public String calc(String expression, boolean intValue) {
        return intValue ? calcInt(expression) : calc(expression);
    }

    /**
     * Same as <code>calc(expression)</code> but uses <code>Integer</code> rules for result.
     * @param expression string expression to be evaluated
     * @return calculated result as string value
     */
    public String calcInt(String expression) {
        // calc returns a plain decimal string, or "0" on error. toBigInteger truncates toward
        // zero, so "-2.7" becomes "-2". The status fields are those left by this calc call.
        return (new BigDecimal(calc(expression))).toBigInteger().toString();
    }

    /**
     * Main computational method. Initializes all service properties and compute result of expression.
     *
     * @param expression string expression to be evaluated
     * @return calculated result as string value
     */
    public String calc(String expression) {
        setExpression(expression);
        setErrorText("");
        setErrorTextExt("");
        setErrorCode(0);
        setOk(true);
        // Until the loop ends, the whole expression counts as unprocessed.
        setRest(expression);
        setResult(0.);

        // value collects the characters of the number being read and is cleared each time it is
        // pushed onto val.
        StringBufferE value = new StringBufferE();
        char[] exp = expression.toCharArray();
        Stack<Op> op = new Stack<Op>();
        Stack<BigDecimal> val = new Stack<BigDecimal>();

        State state = State._start;
        int err = 0; // невозможное значение
        char ch;
        String s;

        // выход из цикла только после полного разбора строки или при ошибке
        int i = 0;
        // The loop stops after the character that set _error, but i++ runs first, so i ends one
        // past that character. For "1+*2" the '*' at index 2 fails, i ends at 3, and the rest is
        // "2".
        for (; (i < exp.length) & (state != State._error); i++) {
            ch = exp[i];
            s = String.valueOf(ch);
            
            // Whitespace is skipped in every state, even inside a number, so "1 2" reads as 12.
            if (s.matches("\\s")) {
                continue;
            }

            switch (state) {
            case _start: // в начале - меняем знак, разрешаем начальную скобку, отрицательное число, число или начальную дец.точку
                // err holds the state of the last character read and becomes the error code if
                // parsing fails: 1 start, 6 after '(', 2 after unary '-', 7 after an operator, 8
                // after ')', 3 integer digits, 4 after '.', 5 fractional digits.
                err = 1;
                // Only '-' may lead an expression; a leading '+' is an error.
                if (ch == '-') {
                    state = pushOp(val, op, Op.inv, State._inv);
                } else if (s.matches("\\d")) {
                    state = State._int;
                    value.append(s);
                } else if (ch == '.') {
                    state = State._dot;
                    value.append(ch);
                } else if (ch == '(') {
                    state = pushOp(val, op, Op.lbr, State._lbr);
                } else {
                    state = State._error;
                    setErrorTextExt("Invalid symbol '" + ch + "' found at position " + i + ".");
                }
                break;
            case _lbr: // после открывающей скобки - можно все, кроме операторов, окончания строки и закрывающей скобки
                err = 6;
                // A nested '(' is pushed directly. pushOp would do the same, since lbr is always
                // pushed unchanged.
                if (ch == '(') { // оставить стейт и добавить скобку
                    op.push(Op.lbr);
                } else if (s.matches("\\d")) {
                    state = State._int;
                    value.append(s);
                } else if (ch == '-') {
                    state = pushOp(val, op, Op.inv, State._inv);
                } else if (ch == '.') {
                    state = State._dot;
                    value.append(ch);
                } else {
                    state = State._error;
                }
                break;
            case _inv: // состояние после знака "минус" в качестве унарного оператора
                err = 2;
                // A second '-' is rejected here, so "--1" is an error.
                if (s.matches("\\d")) {
                    state = State._int;
                    value.append(s);
                } else if (ch == '.') {
                    state = State._dot;
                    value.append(ch);
                } else if (ch == '(') {
                    // инверсия перед скобкой - кладём скобку
                    state = pushOp(val, op, Op.lbr, State._lbr);
                } else {
                    state = State._error;
                    setErrorTextExt("Invalid symbol '" + ch + "' found at position " + i + ".");
                }
                break;
            case _op: // состояние после знака математического действия
                err = 7;
                // A '-' right after a binary operator is unary, so "2*-3" is accepted.
                if (ch == '-') {
                    state = pushOp(val, op, Op.inv, State._inv);
                } else if (ch == '(') {
                    state = pushOp(val, op, Op.lbr, State._lbr);
                } else if (s.matches("\\d")) {
                    state = State._int;
                    value.append(s);
                } else if (ch == '.') {
                    state = State._dot;
                    value.append(ch);
                } else {
                    state = State._error;
                    setErrorTextExt("Invalid symbol '" + ch + "' found at position " + i + ".");
                }
                break;
            case _rbr: // состояние после закрывающей скобки. допустимыми являются закрыть скобку или математическое действие
                err = 8;
                if (ch == ')') { // закрытие нескольких скобок в ряд
                    // Each further ')' closes one more level, and the state stays _rbr.
                    state = pushOp(val, op, Op.rbr, state);
                } else if (s.matches("\\+|\\-|\\*|\\/")) {
                    // Op.get cannot return null here, because the pattern admits only the four
                    // operator symbols.
                    state = pushOp(val, op, Op.get(ch), State._op);
                } else {
                    state = State._error;
                    setErrorTextExt("Invalid symbol '" + ch + "' found at position " + i + ".");
                }
                break;
            case _int: // целочисленная константа, продолжаем её набирать
                err = 3;
                if (s.matches("\\d")) {
                    value.append(s);
                } else if (ch == '.') {
                    state = State._dot;
                    value.append(ch);
                } else if (ch == ')') { // самый обычный первый случай - сложить значение, закрыть скобку и перейти в rbr
                    val.push(new BigDecimal(value.toString()));
                    value.clear();
                    state = pushOp(val, op, Op.rbr, State._rbr);
                } else if (s.matches("\\+|\\-|\\*|\\/")) { // сложить значение и добавить лок.действие в оп.стэк
                    val.push(new BigDecimal(value.toString()));
                    value.clear();
                    state = pushOp(val, op, Op.get(ch), State._op);
                } else {
                    state = State._error;
                    setErrorTextExt("Invalid symbol '" + ch + "' found at position " + i + ".");
                    // The partial number is still pushed, so getResult() reports it even though
                    // calc returns "0".
                    val.push(new BigDecimal(value.toString()));
                    value.clear();
                }
                break;
            case _dot: // десятичная точка
                err = 4;
                if (s.matches("\\d")) {
                    value.append(s);
                    // _dot ends as soon as a digit follows; from then on _dec collects the
                    // fractional digits.
                    state = State._dec;
                } else if (value.toString().equals(".")) { // a lone '.' is not a number
                    state = State._error;
                    setErrorTextExt("Invalid symbol '" + ch + "' found at position " + i + ".");
                } else if (ch == ')') {
                    val.push(new BigDecimal(value.toString()));
                    value.clear();
                    state = pushOp(val, op, Op.rbr, State._rbr);
                } else if (s.matches("\\+|\\-|\\*|\\/")) {
                    val.push(new BigDecimal(value.toString()));
                    value.clear();
                    state = pushOp(val, op, Op.get(ch), State._op);
                } else {
                    state = State._error;
                    setErrorTextExt("Invalid symbol '" + ch + "' found at position " + i + ".");
                    val.push(new BigDecimal(value.toString()));
                    value.clear();
                }
                break;
            case _dec: // дробная часть константы, продолжаем её набирать
                err = 5;
                if (s.matches("\\d")) {
                    value.append(s);
                } else if (ch == ')') {
                    val.push(new BigDecimal(value.toString()));
                    value.clear();
                    state = pushOp(val, op, Op.rbr, State._rbr);
                } else if (s.matches("\\+|\\-|\\*|\\/")) { 
                    val.push(new BigDecimal(value.toString()));
                    value.clear();
                    state = pushOp(val, op, Op.get(ch), State._op);
                } else {
                    state = State._error;
                    setErrorTextExt("Invalid symbol '" + ch + "' found at position " + i + ".");
                    val.push(new BigDecimal(value.toString()));
                    value.clear();
                }
                break;
            default: // вовсе неизвестный стейт
                setErrorTextExt("Invalid state '" + state.name() + "'.");
                err = 9;
                state = State._error;
                break;
            }
        } // for i

        if (state != State._error) {
            // Code 10 marks a failure in the final flush. "1/0" fails here, and so does "1+": plus
            // finds only one value, so it fails before the termination check can give 11.
            err = 10;
            // A number still being read at end of input is pushed before the flush. After ')' the
            // buffer is already empty, and a lone '.' is no number.
            if ((value.length() != 0) && !value.toString().equals(".")) {
                val.push(new BigDecimal(value.toString()));
            }
            state = pushOp(val, op, null, state); // добиваем стек операций
        }
        setOk(state != State._error);
        // Because i is read after the loop, on a parse error the rest starts after the offending
        // character. After a full scan, including a failure in the final flush, it is empty.
        setRest(expression.substring(i)); // поскольку выход формируется по окончании цикла, что важно!

        if (!val.empty()) {
            // The result property is filled from the value stack even after an error, so it may
            // hold a partial value.
            setResult(new Double(val.peek().toString()));
        }

        if (state == State._error) { // нет данных из-за ошибок
            setErrorText("Error " + err + " at pos " + i + " before string '" + expression.substring(i) + "'");
            setErrorCode(err);
            return "0";
        }
        // A complete expression must end in a number or ')'. Ending after '-' or '(', in a lone '.',
        // or having no tokens at all, gives error 11.
        if (((state != State._dec) && (state != State._int) && (state != State._dot) && (state != State._rbr))
                || value.toString().equals(".")) {
            // выражение закончилось не числом и не закрывающей скобкой
            setErrorText("Wrong termination of expression '" + expression + "'");
            setErrorCode(11);
            setOk(false);
            return "0";
        }

        // The result is rounded to 10 decimals and trailing zeros are dropped. toPlainString
        // avoids exponent form: 2.50 gives "2.5", and 100, which strips to 1E+2, still prints
        // "100".
        return val.peek().setScale(10, RoundingMode.HALF_EVEN).stripTrailingZeros().toPlainString();
    }

    /**
     * push operator/operation or symbol into operations stack. Calculates result of previously placed into stack operations.
     *
     * @param val stack of values
     * @param op stack of operations
     * @param operator symbol of operation or null
     * @param state current working state
     * @return new working state with which next processing must be resumed
     */
    private State pushOp(Stack<BigDecimal> val, Stack<Op> op, Op operator, State state) {
        // A null operator is the end-of-input flush: every stacked operator is run, stopping at
        // the first failure.
        if (operator == null) {
            while (!op.empty()) {
                if (!execOp(val, op)) {
                    return State._error;
                }
            }
            return state;
        }

        Op prev = op.empty() ? null : op.peek();
        if (operator == Op.rbr) { // closing parenthesis with empty stack of operators is an error
            if (prev == null) {
                setErrorTextExt("Stack of operators is empty.");
                return State._error;
            }
            while (!op.empty() && (op.peek() != Op.lbr)) { // while operations stack is not empty and isn't left parenthesis then execute operations
                if (!execOp(val, op)) {
                    return State._error;
                }
            }
            if (op.empty()) { // no matching left parenthesis
                setErrorTextExt("Stack of operators is empty.");
                return State._error;
            }
            op.pop(); // remove left parenthesis
            return state;
        }
        if ((prev == null) || (operator == Op.lbr)) { // if operations' stack is empty or operator is left parenthesis simply add operator onto stack of operations
            op.push(operator);
            return state;
        }
        // if some of "normal" operation is present and stack isn't empty then execute every stacked operation of greater
        // or equal rank down to lbr (to make priority calculation) and push new one to stack. For "2-3*4+5", the '+'
        // runs mult (12) and then minus (-10) before plus is pushed.
        while (!op.empty() && (op.peek() != Op.lbr) && (op.peek().rank >= operator.rank)) {
            if (!execOp(val, op)) {
                return State._error;
            }
        }
        op.push(operator);
        return state;
    }

    /**
     * execute operation from stack of operations with operands
     *
     * @param val stack of values
     * @param op stack of operators
     * @return true if operation has been executed successfully
     */
    private boolean execOp(Stack<BigDecimal> val, Stack<Op> op) {
        BigDecimal f2;
        try {
            // f2 is the top of the value stack, so it is the right operand, and f1, popped next,
            // is the left one. An empty stack throws EmptyStackException, which is reported as a
            // failure.
            f2 = val.pop();
        } catch (Exception e) {
            setErrorTextExt("Stack of values is empty (can't get first argument).");
            return false;
        }
        BigDecimal f1 = null;
        // Callers only get here with a non-empty operator stack, so this pop is not guarded.
        Op operator = op.pop();
        // inv is unary and uses only f2. f1 stays null, and the error text below prints it as
        // 'null'.
        if (operator != Op.inv) {
            try {
                f1 = val.pop();
            } catch (Exception e) {
                setErrorTextExt("Stack of values is empty (can't get second argument for '" + operator.name() + "' operator).");
                return false;
            }
        }
        assert operator == Op.inv || f1 != null;
        
        try {
            switch (operator) {
                case mult: // if operation is "multiplication" then multiply second by first
                    val.push(f1.multiply(f2));
                    break;
                case plus: // if operation is "addition"
                    val.push(f1.add(f2));
                    break;
                case minus:
                    val.push(f1.subtract(f2));
                    break;
                case div:
                    // compareTo, not equals, so a zero of any scale such as 0.00 is rejected;
                    // equals would also compare the scale.
                    if (f2.compareTo(BigDecimal.ZERO) == 0) {
                        setErrorTextExt("Can't divide by 0.");
                        return false;
                    }
                    val.push(f1.divide(f2, MathContext.DECIMAL128));
                    break;
                case inv:
                    val.push(f2.negate());
                    break;
            }
            return true;
        } catch (Exception e) {
            setErrorTextExt("Error executing operator '" + operator.name() + "' "
                + "with argument(s) "
                + "'" + f1 + "'" + (f2 != null ? (" '" + f2 + "'. ") : ". ")
                + e.getMessage());
        }
        return false;
    }

    /**
     * return computed result 
     * @return Double value of evaluated expression
     */
    public Double getResult() {
        return myResult;
    }

    /**
     * set result of computation into input property
     * @param result result value
     */
    private void setResult(Double result) {
        this.myResult = result;
    }

    /**
     * return "SUCCESS COMPUTATION" flag if true. False otherwise.
     * @return if true then calculation completed successfully without errors and we can trust to result
     */
    public boolean isOk() {
        return myOk;
    }

    /**
     * Set flag of successful computation
     * @param ok true if no errors found during evaluation of expression
     */
    private void setOk(boolean ok) {
        this.myOk = ok;
    }

    /**
     * Return originally presented expression
     *
     * @return string value of expression which was evaluated
     */
    public String getExpression() {
        return myExpression;
    }

    /**
     * Set the value of Expression
     * @param expression a value of expression for evaluation
     */
    private void setExpression(String expression) {
        this.myExpression = expression;
    }

    /**
     * Return symbols left after computation. These symbols are after those processed to the point where
     * processing stopped and therefore are still not handled.
     * @return string of unprocessed symbols
     */
    public String getRest() {
        return myRest;
    }

    /**
     * Set a rest field
     * @param rest string value of symbols remained after end of or break of calculation process
     */
    private void setRest(String rest) {
        this.myRest = rest;
    }

    /**
     * Return error name after unsuccessful calculation
     * @return string name of error occurred. Empty string otherwise
     */
    public String getErrorText() {
        return myErrorText;
    }

    /**
     * Set error message
     * @param errorText text ot the error description if the processing was not successful
     */
    private void setErrorText(String errorText) {
        this.myErrorText = errorText;
    }

    /**
     * Return error code after unsuccessful calculation
     * @return integer of error code if error occurred. Otherwise zero.
     */
    public int getErrorCode() {
        return myErrorCode;
    }

    /**
     * Set error code
     * @param errorCode an integer value of error ocurred
     */
    private void setErrorCode(int errorCode) {
        this.myErrorCode = errorCode;
    }

    public String getErrorTextExt() {
        return myErrorTextExt;
    }

    private void setErrorTextExt(String errorTextExt) {
        this.myErrorTextExt = errorTextExt;
    }

    public static void main(String[] args) {
        Calculator c = new Calculator();
        // Arguments are joined without separators. The same expression then goes through calc and
        // calcInt, and each call resets all result and error fields.
        StringBuffer exp = new StringBuffer();
        for(String a : args) {
            exp.append(a);
        }
        System.out.println( exp.toString() + " = " + c.calc(exp.toString()));
        if (!c.isOk()) {
            System.out.println("*** Error " + c.getErrorCode() + ": " + c.getErrorText());
            if (c.getErrorTextExt().length() > 0) {
                System.out.println("*** " + c.getErrorTextExt());
            }
        }
        System.out.println(exp.toString() + " = " + c.calcInt(exp.toString()));
        if (!c.isOk()) {
            System.out.println("*** Error " + c.getErrorCode() + ": " + c.getErrorText());
            if (c.getErrorTextExt().length() > 0) {
                System.out.println("*** " + c.getErrorTextExt());
            }
        }
    }
}
