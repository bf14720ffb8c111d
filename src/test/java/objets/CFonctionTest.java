/*
 * Checks built-in functions of formula trees built over CCalculBaseTest's figure: domain errors,
 * keeping a random draw, the operand functions left and right, a hand-set function code across two
 * saves, large factorials and LaTeX printing.
 */
package objets;

import static org.junit.Assert.*;

import draw.Complex;
import draw.MathDomainException;
import io.CalculReader;
import io.CalculWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class CFonctionTest {
   static final String[] X = {"x"};

   /**
    * Each call builds a fresh figure, so trees share no list.
    */
   static CCalculBase tree(String s) {
      return CCalculBase.buildTree(s, CCalculBaseTest.figure(), 0, s.length() - 1, X);
   }

   @Test
   public void domainErrorsThrow() {
      for (String s : new String[] {"sqrt(-1)", "ln(0)", "fact(2.5)", "argch(0.5)"}) {
         try {
            tree(s).evaluateAt(false, 1.0);
            fail(s);
         } catch (MathDomainException e) {
         }
      }
   }

   @Test
   public void randKeepsItsDrawUntilARedraw() throws Exception {
      CCalculBase t = tree("rand(0)");
      double r = t.evaluate(false);
      assertEquals(r, t.evaluate(false), 0.0);
      double s = t.evaluate(true);
      // true draws again; false keeps the last draw.
      assertNotEquals(r, s, 0.0);
      assertEquals(s, t.evaluate(false), 0.0);
   }

   @Test
   public void leftAndRightTakeTheOperands() throws Exception {
      // At x = 3, left(x*2) is x = 3 and right(x-5) is 5, giving 8; the names print in lower case.
      assertEquals(8.0, tree("LEFT(x*2)+right(x-5)").evaluateAt(false, 3.0), 1e-12);
      assertEquals("left(x*2)+right(x-5)", tree("LEFT(x*2)+right(x-5)").plainText(X));
      try {
         // x has no operands to take.
         tree("left(x)").evaluateAt(false, 1.0);
         fail();
      } catch (MathDomainException e) {
      }
      CCalculBase z = CCalculBase.buildComplexTree("left(z)", CCalculBaseTest.figure(), 0, 6, new String[] {"z"});
      // left(z) leaves z out of the tree's variables.
      assertFalse(z.hasVariableIndex(0));
      try {
         CCalculBase.buildComplexTree("left(i)", CCalculBaseTest.figure(), 0, 6, null).evaluateComplex(false, new Complex());
         fail();
      } catch (MathDomainException e) {
      }
   }

   @Test
   public void oldComplexNumberingIsShiftedOnceAcrossSaves() throws Exception {
      CListeObjets l = new CListeObjets();
      CFonction t = (CFonction) CCalculBase.buildComplexTree("conj(1+0.5*i)", l, 0, 12, null);
      t.calculType = 1;
      t.functionCode = 29;
      CCalcul c = new CCalcul(l, "c", "conj(1+0.5*i)", t);
      c.complex = true;
      l.add(c);
      // Each of two save-and-open rounds must still give conj(1+0.5i), imaginary part -0.5.
      for (int k = 0; k < 2; k++) {
         ByteArrayOutputStream bytes = new ByteArrayOutputStream();
         l.save(new CalculWriter(bytes));
         l = new CListeObjets();
         l.open(new CalculReader(new ByteArrayInputStream(bytes.toByteArray())));
         l.computeAll(false);
         assertEquals(-0.5, ((CCalcul) l.get(0)).complexValue.im, 1e-12);
      }
   }

   @Test
   public void factorialAboveThirtyTwoFollowsStirling() throws Exception {
      assertEquals(120.0, tree("fact(5)").evaluate(false), 0.0);
      double f32 = tree("fact(32)").evaluate(false);
      // Above 32 the ratio of successive values is still 33 within 1e-8.
      assertEquals(33.0, tree("fact(33)").evaluate(false) / f32, 1e-8);
   }

   @Test
   public void latexText() {
      assertEquals("\\frac{\\sqrt{x}}{2}+\\left(x+1\\right)!", tree("sqrt(x)/2+fact(x+1)").latexText(X));
      assertEquals("e^{x}-x! \\times Right\\left(a-x\\right)", tree("exp(x)-fact(x)*right(a-x)").latexText(X));
   }
}
