/*
 * Holds one binary node of a formula tree and forwards each query to both operand subtrees,
 * combining the answers with or. These queries are dependencies, references, initialisation,
 * rebinding and copying. It evaluates in reals or in complexes and throws MathDomainException
 * where the result is undefined. It prints as plain text or LaTeX, with parentheses chosen from
 * the operands' precedence. The complex path writes the operands into the node's own a and b
 * before combining them into result.
 */
package objets;

import io.CalculReader;
import io.CalculWriter;

import draw.Complex;
import draw.MathDomainException;

import util.MathUtil;

import java.io.IOException;

/**
 * A binary operation of a formula; operator is one of + - * / ^.
 */
public class COperation extends CCalculBase {
   char operator;
   CCalculBase left, right;
   /**
    * The operands' complex values, one pair per node.
    */
   Complex a = new Complex(), b = new Complex();

   public COperation() {
   }

   public COperation(char operator, CCalculBase left, CCalculBase right) {
      this.operator = operator;
      this.left = left;
      this.right = right;
   }

   @Override
   protected long flags() {
      // '^' and any operator other than the four listed fall to the default and map to powerFlag.
      switch (operator) {
      case '+':
         return sumFlag;
      case '-':
         return differenceFlag;
      case '*':
         return productFlag;
      case '/':
         return quotientFlag;
      default:
         return powerFlag;
      }
   }

   @Override
   public CCalculBase leftOperand() {
      return left;
   }

   @Override
   public CCalculBase rightOperand() {
      return right;
   }

   @Override
   public CCalculBase rebind(CListeObjets source, CListeObjets target) {
      // The operator is kept, and both subtrees are rebound recursively so the new node refers to
      // objects of target.
      return like(new COperation(operator, left.rebind(source, target), right.rebind(source, target)), target);
   }

   @Override
   public void initialize() {
      super.initialize();
      left.initialize();
      right.initialize();
   }

   @Override
   public boolean dependsOn(CElementBase element) {
      return left.dependsOn(element) || right.dependsOn(element);
   }

   @Override
   public boolean refersTo(CElementBase element) {
      return left.refersTo(element) || right.refersTo(element);
   }

   @Override
   public boolean usesBoundedVariable(CElementBase element) {
      return left.usesBoundedVariable(element) || right.usesBoundedVariable(element);
   }

   @Override
   public boolean usesObjects(CListeObjets objets) {
      return left.usesObjects(objets) || right.usesObjects(objets);
   }

   @Override
   public boolean hasVariableIndex(int index) {
      return left.hasVariableIndex(index) || right.hasVariableIndex(index);
   }

   /**
    * A division by 0 and a power without a real value throw.
    */
   @Override
   public double evaluateArray(boolean redraw, double[] values) throws MathDomainException {
      // Both operands are evaluated before the operator is examined, so an error in either one is
      // thrown first, left before right.
      double x = left.evaluateArray(redraw, values);
      double y = right.evaluateArray(redraw, values);
      switch (operator) {
      case '+':
         return x + y;
      case '-':
         return x - y;
      case '*':
         return x * y;
      case '/':
         // Only an exact 0 divisor throws; a tiny nonzero divisor gives a huge or infinite
         // quotient without an error.
         if (y == 0.0) throw new MathDomainException();
         return x / y;
      default:
         // Math.pow gives NaN for a negative base with a non-integer exponent, such as (-8)^0.5,
         // and infinity for 0 raised to a negative power; both become a domain error.
         double r = Math.pow(x, y);
         if (Double.isNaN(r) || Double.isInfinite(r)) throw new MathDomainException();
         return r;
      }
   }

   /**
    * Whole powers up to 255 are products; other powers go through the logarithm, so 0 to them
    * throws, as does a division by 0.
    */
   @Override
   void evaluateComplexArray(boolean redraw, Complex[] values, Complex result) throws MathDomainException {
      left.evaluateComplexArray(redraw, values, a);
      right.evaluateComplexArray(redraw, values, b);
      // zero first tests the right operand for the division; the power case reuses it for the left
      // operand.
      boolean zero = b.re == 0.0 && b.im == 0.0;
      switch (operator) {
      case '+':
         a.add(b, result);
         break;
      case '-':
         a.subtract(b, result);
         break;
      case '*':
         a.multiply(b, result);
         break;
      case '/':
         if (zero) throw new MathDomainException();
         MathUtil.divide(a, b, result);
         break;
      default:
         // n is the real part truncated, and the product path applies only when b is real and
         // equal to n. For example, b = 3 takes three products, while b = 2.5 or b = 300 goes
         // through a.pow.
         int n = (int) b.re;
         zero = a.re == 0.0 && a.im == 0.0;
         if (b.im == 0.0 && b.re == n && Math.abs(n) <= 255) {
            // Any base, 0 included, raised to the power 0 gives 1.
            if (n == 0) {
               result.set(1.0, 0.0);
               break;
            }
            if (n < 0 && zero) throw new MathDomainException();
            a.powInt(Math.abs(n), result);
            // A negative power is the inverse of the positive one, so a^-2 = 1/(a*a); a zero base
            // was rejected just above.
            if (n < 0) result.inverse(result);
         } else {
            if (zero) throw new MathDomainException();
            a.pow(b, result);
         }
      }
   }

   @Override
   public CCalculBase copy() {
      return like(new COperation(operator, left.copy(), right.copy()), objectList);
   }

   /**
    * The operands, between parentheses where the reading would differ without them.
    */
   private String text(String l, String r, String open, String close, String op) {
      int p = precedence();
      // The left side is parenthesised when it binds less tightly, or when this node and the left
      // operand both have precedence 3.
      if (left.precedence() < p || p == 3 && left.precedence() == 3) l = open + l + close;
      // At equal precedence, the right side is parenthesised for - and / only, since a-(b-c) and
      // a/(b/c) would read differently without parentheses; + and * need none.
      if (right.precedence() < p || right.precedence() == p && (operator == '-' || operator == '/')) r = open + r + close;
      return l + op + r;
   }

   @Override
   public String toPlainString(String[] variableNames) {
      return text(left.plainText(variableNames), right.plainText(variableNames), openParen, closeParen, String.valueOf(operator));
   }

   @Override
   public String toLatexString(String[] variableNames) {
      String l = left.latexText(variableNames), r = right.latexText(variableNames);
      // \frac groups both operands itself, so neither one gets parentheses.
      if (operator == '/') return "\\frac{" + l + "}{" + r + "}";
      // The exponent is grouped by its braces; only the base is parenthesised, when its precedence
      // is 3 or less.
      if (operator == '^') return (left.precedence() <= 3 ? latexOpenParen + l + latexCloseParen : l) + "^{" + r + "}";
      // Multiplication prints as \times, while + and - keep their own character.
      return text(l, r, latexOpenParen, latexCloseParen, operator == '*' ? " \\times " : String.valueOf(operator));
   }

   @Override
   public void readObject(CalculReader reader, CListeObjets objets) throws IOException {
      readExternal(reader, objets);
   }

   @Override
   public void readExternal(CalculReader reader, CListeObjets objets) throws IOException {
      super.readExternal(reader, objets);
      // Reads the operator, then left, then right, the order writeObject writes them after the
      // base fields.
      operator = reader.readChar();
      left = reader.readExternalElement(objets);
      right = reader.readExternalElement(objets);
   }

   @Override
   public void writeObject(CalculWriter writer, CListeObjets objets) throws IOException {
      super.writeObject(writer, objets);
      writer.writeChar(operator);
      writer.writeElement(left);
      writer.writeElement(right);
   }
}
