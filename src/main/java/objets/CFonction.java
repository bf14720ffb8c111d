/*
 * Represents one unary function applied to a single argument subtree in a calculation tree, with
 * the function chosen by an integer code. The real evaluators evaluate the argument and pass the
 * number to applyFunction. The complex evaluators evaluate the argument into the node's scratch
 * value, and applyFunctionComplex then writes into the caller's result. Codes 20/88 and 21/89 skip
 * the function and hand evaluation to the argument's left or right operand. The random codes keep
 * one drawn value across evaluations until a redraw is requested, and code 17 carries that value
 * through rebind and serialization.
 */
package objets;

import io.CalculWriter;
import io.CalculReader;

import draw.Complex;
import draw.MathDomainException;

import java.io.IOException;

public class CFonction extends CCalculBase {
   /**
    * Selects the function: codes 0 to 21 are the real functions, and most of 64 to 89 are complex
    * forms that share a printed name with a real code (65 and 3 both print as sin, for example).
    */
   int functionCode;
   /**
    * The only child; codes 20/88 and 21/89 read its left or right operand instead of its value.
    */
   CCalculBase argument;
   /**
    * Set once a random value has been drawn or read, so later evaluations without redraw return
    * randomValue unchanged.
    */
   boolean randomDrawn;
   /**
    * The last value drawn with Math.random for codes 17 and 73, in [0, 1).
    */
   double randomValue;
   double extraValue;
   /**
    * Holds the argument's complex value between evaluating the argument and applying the function,
    * and is reused by all three complex evaluation methods.
    */
   Complex scratch = new Complex();

   /**
    * Marks this node as a function application for code that tests node kinds by flags, as the
    * factorial LaTeX form below does with its own argument.
    */
   @Override
   protected long flags() {
      return functionFlag;
   }

   /**
    * Leaves the code and argument unset; readObject or readExternal fills them in.
    */
   public CFonction() {
   }

   public CFonction(CListeObjets objets, int functionCode, CCalculBase argument) {
      super(objets);
      this.functionCode = functionCode;
      this.argument = argument;
   }

   /**
    * The argument count this node reports is at least getMinArgs (1) and at most this value (2).
    */
   @Override
   public int getMaxArgs() {
      return 2;
   }

   @Override
   public int getMinArgs() {
      return 1;
   }

   @Override
   public CCalculBase rebind(CListeObjets source, CListeObjets target) {
      CCalculBase reboundArgument = this.argument.rebind(source, target);
      CFonction rebound = new CFonction(target, this.functionCode, reboundArgument);
      rebound.randomDrawn = this.randomDrawn;
      rebound.randomValue = this.randomValue;
      rebound.extraValue = this.extraValue;
      return rebound;
   }

   @Override
   public void initialize() {
      super.initialize();
      this.argument.initialize();
   }

   @Override
   public boolean dependsOn(CElementBase element) {
      if (this.dependsOnElement == element) {
         return dependsOnValue;
      } else {
         return memoDependsOn(super.dependsOn(element) || this.argument.dependsOn(element));
      }
   }

   @Override
   public boolean refersTo(CElementBase element) {
      if (this.refersToElement == element) {
         return refersToValue;
      } else {
         return memoRefersTo(super.refersTo(element) || this.argument.refersTo(element));
      }
   }

   @Override
   public boolean usesBoundedVariable(CElementBase element) {
      if (this.functionCode == 17) {
         if (element instanceof CVariableBornee) {
            return true;
         } else {
            return this.argument.usesBoundedVariable(element);
         }
      } else {
         return this.argument.usesBoundedVariable(element);
      }
   }

   @Override
   public boolean checkFlag(boolean flag) {
      return this.argument.checkFlag(flag);
   }

   /**
    * Maps one real number through the function for the current code, throwing MathDomainException
    * for inputs outside the domain and for codes it does not list. redraw matters only for code
    * 17. With angleUnit non-zero, inputs to the direct trig functions are taken in degrees, and
    * results of the inverse trig functions are returned in degrees.
    */
   public double applyFunction(boolean redraw, double value) throws MathDomainException {
      switch(this.functionCode) {
      case 0:
         return Math.abs(value);
      case 1:
      case 18:
         // NaN also fails this test and throws, so codes 1 and 18 both accept only real values of
         // zero or more.
         if (value >= 0.0D) {
            return Math.sqrt(value);
         }
         throw new MathDomainException();
      case 2:
         return Math.floor(value);
      case 3:
         // A non-zero angle unit converts the input first; for example, 90 becomes π/2 and sin
         // returns 1.
         if (objectList.angleUnit == 0) {
            return CCalculBase.sin(value);
         }

         return CCalculBase.sin(Math.toRadians(value));
      case 4:
         if (objectList.angleUnit == 0) {
            return CCalculBase.cos(value);
         }

         return CCalculBase.cos(Math.toRadians(value));
      case 5:
         if (objectList.angleUnit == 0) {
            return CCalculBase.tan(value);
         }

         return CCalculBase.tan(Math.toRadians(value));
      case 6:
         // Zero throws instead of returning negative infinity, because the test is strict.
         if (value > 0.0D) {
            return Math.log(value);
         }
         throw new MathDomainException();
      case 7:
         return Math.exp(value);
      case 8:
         if (objectList.angleUnit == 0) {
            return Math.atan(value);
         }

         return Math.toDegrees(Math.atan(value));
      case 9:
         if (objectList.angleUnit == 0) {
            return Math.acos(value);
         }

         return Math.toDegrees(Math.acos(value));
      case 10:
         if (objectList.angleUnit == 0) {
            return Math.asin(value);
         }

         return Math.toDegrees(Math.asin(value));
      case 11:
         // Hyperbolic cosine computed from two exponentials; for |value| above about 710 the
         // exponential overflows and the result is infinite.
         return (Math.exp(value) + Math.exp(-value)) / 2.0D;
      case 12:
         return (Math.exp(value) - Math.exp(-value)) / 2.0D;
      case 13:
         double expPos = Math.exp(value);
         double expNeg = Math.exp(-value);
         // Hyperbolic tangent as a ratio of exponentials; for value 800, exp(800) is infinite, so
         // the quotient is infinity over infinity, which is NaN.
         return (expPos - expNeg) / (expPos + expNeg);
      case 14:
         // Inverse hyperbolic cosine is defined only from 1 up; at 1 it gives log(1 + 0) = 0.
         if (value >= 1.0D) {
            return Math.log(value + Math.sqrt(value * value - 1.0D));
         }
         throw new MathDomainException();
      case 15:
         // Inverse hyperbolic sine accepts every real value, so no domain check is made.
         return Math.log(value + Math.sqrt(value * value + 1.0D));
      case 16:
         // Both endpoints throw: at 1 the ratio divides by zero, and at -1 it takes log(0).
         if (value > -1.0D && value < 1.0D) {
            return 0.5D * Math.log((1.0D + value) / (1.0D - value));
         }
         throw new MathDomainException();
      case 17:
         // The argument value is ignored. A redraw always draws a new value, the first call
         // without redraw draws one, and later calls return the stored draw.
         if (redraw) {
            this.randomValue = Math.random();
            this.randomDrawn = true;
            return this.randomValue;
         } else if (!this.randomDrawn) {
            this.randomValue = Math.random();
            this.randomDrawn = true;
            return this.randomValue;
         } else {
            return this.randomValue;
         }
      // Codes without a case here, including the complex-only codes 64 and above, always throw.
      default:
         throw new MathDomainException();
      case 19:
         // Factorial needs a non-negative whole number; 2.5 and NaN both fail the equality with
         // Math.round and throw.
         if (!(value < 0.0D) && value == Math.round(value)) {
            // Up to 32 the product is built exactly; 0 and 1 skip the loop and return 1, and 5
            // gives 2·3·4·5 = 120.
            if (value <= 32.0D) {
               double product = 1.0D;

               for(int factor = 2; factor <= value; ++factor) {
                  product *= factor;
               }

               return product;
            } else {
               // Stirling series for large arguments
               double power = value;
               // power holds value to the k-th power for the k-th correction term in 1/n of the
               // series.
               double series = 1.0D + 1.0D / (12.0D * power);
               power *= value;
               series += 1.0D / (288.0D * power);
               power *= value;
               series -= 139.0D / (51840.0D * power);
               power *= value;
               series -= 571.0D / (2488320.0D * power);
               power *= value;
               series += 163879.0D / (2.0901888E8D * power);
               // The exponent equals n·ln n − n + ½·ln(2πn), so exp gives (n/e)^n·√(2πn); from
               // about 171 the product overflows to infinity.
               return Math.exp(value * (Math.log(value) - 1.0D) + 0.5D * Math.log(6.283185307179586D * value)) * series;
            }
         } else {
            throw new MathDomainException();
         }
      }
   }

   @Override
   public double evaluate(boolean redraw) throws MathDomainException {
      // Codes 20/88 and 21/89 return the value of the argument's left or right operand, and throw
      // when the argument has none; every other code evaluates the argument and applies the
      // function.
      switch(this.functionCode) {
      case 20:
      case 88:
         if (this.argument.leftOperand() == null) {
            throw new MathDomainException();
         } else {
            return this.argument.leftOperand().evaluate(redraw);
         }
      case 21:
      case 89:
         if (this.argument.rightOperand() == null) {
            throw new MathDomainException();
         } else {
            return this.argument.rightOperand().evaluate(redraw);
         }
      default:
         // The argument is evaluated even for the random code, whose function ignores it, so
         // errors from the argument still propagate.
         double argValue = this.argument.evaluate(redraw);

         return this.applyFunction(redraw, argValue);
      }
   }

   @Override
   public double evaluateAt(boolean redraw, double x) throws MathDomainException {
      switch(this.functionCode) {
      case 20:
      case 88:
         if (this.argument.leftOperand() == null) {
            throw new MathDomainException();
         } else {
            return this.argument.leftOperand().evaluateAt(redraw, x);
         }
      case 21:
      case 89:
         if (this.argument.rightOperand() == null) {
            throw new MathDomainException();
         } else {
            return this.argument.rightOperand().evaluateAt(redraw, x);
         }
      default:
         double argValue = this.argument.evaluateAt(redraw, x);

         return this.applyFunction(redraw, argValue);
      }
   }

   @Override
   public double evaluateArray(boolean redraw, double[] values) throws MathDomainException {
      switch(this.functionCode) {
      case 20:
      case 88:
         if (this.argument.leftOperand() == null) {
            throw new MathDomainException();
         } else {
            return this.argument.leftOperand().evaluateArray(redraw, values);
         }
      case 21:
      case 89:
         if (this.argument.rightOperand() == null) {
            throw new MathDomainException();
         } else {
            return this.argument.rightOperand().evaluateArray(redraw, values);
         }
      default:
         double argValue = this.argument.evaluateArray(redraw, values);

         return this.applyFunction(redraw, argValue);
      }
   }

   /**
    * Writes the function of input into result. The real codes and their complex aliases reject any
    * non-zero imaginary part and return a real value. Codes 64 to 72 use Complex methods with the
    * angle unit, 73 draws a random value, and 74 to 77 give the conjugate, argument, real part and
    * imaginary part. Codes not listed leave result as it was and raise nothing.
    */
   void applyFunctionComplex(boolean redraw, Complex input, Complex result) throws MathDomainException {
      switch(this.functionCode) {
      case 0:
         if (input.im != 0.0D) {
            throw new MathDomainException();
         }

         result.im = 0.0D;
         result.re = Math.abs(input.re);
         break;
      case 1:
      case 18:
      case 78:
      case 79:
         // Square root is taken only for a real input of zero or more; a negative real or any
         // imaginary part throws.
         if (input.im == 0.0D && !(input.re < 0.0D)) {
            result.im = 0.0D;
            result.re = Math.sqrt(input.re);
         } else {
            throw new MathDomainException();
         }
         break;
      case 2:
      case 80:
         if (input.im != 0.0D) {
            throw new MathDomainException();
         }

         result.im = 0.0D;
         result.re = Math.floor(input.re);
         break;
      case 3:
         if (input.im != 0.0D) {
            throw new MathDomainException();
         }

         result.im = 0.0D;
         if (this.objectList.angleUnit == 0) {
            result.re = CCalculBase.sin(input.re);
         } else {
            result.re = CCalculBase.sin(Math.toRadians(input.re));
         }
         break;
      case 4:
         if (input.im != 0.0D) {
            throw new MathDomainException();
         }

         result.im = 0.0D;
         if (this.objectList.angleUnit == 0) {
            result.re = CCalculBase.cos(input.re);
         } else {
            result.re = CCalculBase.cos(Math.toRadians(input.re));
         }
         break;
      case 5:
         if (input.im != 0.0D) {
            throw new MathDomainException();
         }

         result.im = 0.0D;
         if (this.objectList.angleUnit == 0) {
            result.re = CCalculBase.tan(input.re);
         } else {
            result.re = CCalculBase.tan(Math.toRadians(input.re));
         }
         break;
      case 6:
         // Logarithm here needs a strictly positive real input; zero, negative values and
         // imaginary parts throw.
         if (input.im == 0.0D && !(input.re <= 0.0D)) {
            result.im = 0.0D;
            result.re = Math.log(input.re);
         } else {
            throw new MathDomainException();
         }
         break;
      case 7:
         if (input.im != 0.0D) {
            throw new MathDomainException();
         }

         result.im = 0.0D;
         result.re = Math.exp(input.re);
         break;
      case 8:
      case 83:
         if (input.im != 0.0D) {
            throw new MathDomainException();
         }

         result.im = 0.0D;
         if (this.objectList.angleUnit == 0) {
            result.re = Math.atan(input.re);
         } else {
            result.re = Math.toDegrees(Math.atan(input.re));
         }
         break;
      case 9:
      case 81:
         if (input.im != 0.0D) {
            throw new MathDomainException();
         }

         result.im = 0.0D;
         if (this.objectList.angleUnit == 0) {
            result.re = Math.acos(input.re);
         } else {
            result.re = Math.toDegrees(Math.acos(input.re));
         }
         break;
      case 10:
      case 82:
         if (input.im != 0.0D) {
            throw new MathDomainException();
         }

         result.im = 0.0D;
         if (this.objectList.angleUnit == 0) {
            result.re = Math.asin(input.re);
         } else {
            result.re = Math.toDegrees(Math.asin(input.re));
         }
         break;
      case 11:
         if (input.im != 0.0D) {
            throw new MathDomainException();
         }

         result.im = 0.0D;
         result.re = (Math.exp(input.re) + Math.exp(-input.re)) / 2.0D;
         break;
      case 12:
         if (input.im != 0.0D) {
            throw new MathDomainException();
         }

         result.im = 0.0D;
         result.re = (Math.exp(input.re) - Math.exp(-input.re)) / 2.0D;
         break;
      case 13:
         if (input.im != 0.0D) {
            throw new MathDomainException();
         }

         result.im = 0.0D;
         double expPos = Math.exp(input.re);
         double expNeg = Math.exp(-input.re);
         result.re = (expPos - expNeg) / (expPos + expNeg);
         break;
      case 14:
      case 84:
         if (input.im != 0.0D) {
            throw new MathDomainException();
         }

         result.im = 0.0D;
         if (input.re >= 1.0D) {
            result.re = Math.log(input.re + Math.sqrt(input.re * input.re - 1.0D));
         } else {
            throw new MathDomainException();
         }
         break;
      case 15:
      case 85:
         if (input.im != 0.0D) {
            throw new MathDomainException();
         }

         result.im = 0.0D;
         result.re = Math.log(input.re + Math.sqrt(input.re * input.re + 1.0D));
         break;
      case 16:
      case 86:
         if (input.im != 0.0D) {
            throw new MathDomainException();
         }

         result.im = 0.0D;
         if (input.re > -1.0D && input.re < 1.0D) {
            result.re = 0.5D * Math.log((1.0D + input.re) / (1.0D - input.re));
         } else {
            throw new MathDomainException();
         }
         break;
      case 19:
      case 87:
         if (input.im != 0.0D) {
            throw new MathDomainException();
         }

         result.im = 0.0D;
         // Factorial is taken of the real part only. The exact branch leaves the switch with its
         // own break, and a value that is negative or not whole reaches the throw after this
         // block.
         if (!(input.re < 0.0D) && input.re == Math.round(input.re)) {
            if (input.re <= 32.0D) {
               double product = 1.0D;

               for(int factor = 2; factor <= input.re; ++factor) {
                  product *= factor;
               }

               result.re = product;
               break;
            }

            // Stirling series for large arguments
            double power = input.re;
            double series = 1.0D + 1.0D / (12.0D * power);
            power *= input.re;
            series += 1.0D / (288.0D * power);
            power *= input.re;
            series -= 139.0D / (51840.0D * power);
            power *= input.re;
            series -= 571.0D / (2488320.0D * power);
            power *= input.re;
            series += 163879.0D / (2.0901888E8D * power);
            result.re = Math.exp(input.re * (Math.log(input.re) - 1.0D) + 0.5D * Math.log(6.283185307179586D * input.re)) * series;
            break;
         }

         throw new MathDomainException();
      // The modulus of the input is returned as a real number, so any complex value is accepted.
      case 64:
         result.im = 0.0D;
         result.re = input.abs();
         break;
      case 65:
         // The angle unit is passed along so that Complex converts degrees the same way the real
         // branch does.
         input.sin(this.objectList.angleUnit, result);
         break;
      case 66:
         input.cos(this.objectList.angleUnit, result);
         break;
      case 67:
         input.tan(this.objectList.angleUnit, result);
         break;
      case 68:
         input.log(this.objectList.angleUnit, result);
         break;
      case 69:
         input.exp(this.objectList.angleUnit, result);
         break;
      case 70:
         input.cosh(this.objectList.angleUnit, result);
         break;
      case 71:
         input.sinh(this.objectList.angleUnit, result);
         break;
      case 72:
         input.tanh(this.objectList.angleUnit, result);
         break;
      case 73:
         // Works like the real random code 17 but writes into result.re and shares the same stored
         // draw fields.
         result.im = 0.0D;
         if (redraw) {
            this.randomValue = Math.random();
            this.randomDrawn = true;
            result.re = this.randomValue;
         } else if (!this.randomDrawn) {
            this.randomValue = Math.random();
            this.randomDrawn = true;
            result.re = this.randomValue;
         } else {
            result.re = this.randomValue;
         }
         break;
      case 74:
         // The real part is written first and the imaginary part is taken from input.im, so this
         // stays correct even if result and input are the same object.
         result.re = input.re;
         result.im = -input.im;
         break;
      case 75:
         // The argument of zero is undefined: result is set to 0 before throwing, so callers that
         // keep result after the exception see zero.
         if (input.re == 0.0D && input.im == 0.0D) {
            result.re = 0.0D;
            result.im = 0.0D;
            throw new MathDomainException();
         }

         result.re = input.arg(this.objectList.angleUnit);
         result.im = 0.0D;
         break;
      case 76:
         result.re = input.re;
         result.im = 0.0D;
         break;
      case 77:
         result.re = input.im;
         result.im = 0.0D;
      }

   }

   @Override
   public void evaluateComplex(boolean redraw, Complex result) throws MathDomainException {
      switch(this.functionCode) {
      case 20:
      case 88:
         if (this.argument.leftOperand() == null) {
            throw new MathDomainException();
         }

         this.argument.leftOperand().evaluateComplex(redraw, result);
         break;
      case 21:
      case 89:
         if (this.argument.rightOperand() == null) {
            throw new MathDomainException();
         }

         this.argument.rightOperand().evaluateComplex(redraw, result);
         break;
      default:
         this.argument.evaluateComplex(redraw, this.scratch);
         this.applyFunctionComplex(redraw, this.scratch, result);
      }

   }

   @Override
   void evaluateComplexInto(boolean redraw, Complex value, Complex result) throws MathDomainException {
      switch(this.functionCode) {
      case 20:
      case 88:
         CCalculBase left = this.argument.leftOperand();
         if (left == null) {
            throw new MathDomainException();
         }

         left.evaluateComplexInto(redraw, value, result);
         break;
      case 21:
      case 89:
         CCalculBase right = this.argument.rightOperand();
         if (right == null) {
            throw new MathDomainException();
         }

         right.evaluateComplexInto(redraw, value, result);
         break;
      default:
         this.argument.evaluateComplexInto(redraw, value, this.scratch);
         this.applyFunctionComplex(redraw, this.scratch, result);
      }

   }

   @Override
   void evaluateComplexArray(boolean redraw, Complex[] values, Complex result) throws MathDomainException {
      switch(this.functionCode) {
      case 20:
      case 88:
         CCalculBase left = this.argument.leftOperand();
         if (left == null) {
            throw new MathDomainException();
         }

         left.evaluateComplexArray(redraw, values, result);
         break;
      case 21:
      case 89:
         CCalculBase right = this.argument.rightOperand();
         if (right == null) {
            throw new MathDomainException();
         }

         right.evaluateComplexArray(redraw, values, result);
         break;
      default:
         this.argument.evaluateComplexArray(redraw, values, this.scratch);
         this.applyFunctionComplex(redraw, this.scratch, result);
      }

   }

   /**
    * For the operand-selecting codes, only the chosen operand is checked for the variable index; a
    * missing operand uses none.
    */
   @Override
   public boolean hasVariableIndex(int index) {
      switch(this.functionCode) {
      case 20:
      case 88:
         return this.argument.leftOperand() != null && this.argument.leftOperand().hasVariableIndex(index);
      case 21:
      case 89:
         return this.argument.rightOperand() != null && this.argument.rightOperand().hasVariableIndex(index);
      default:
         return this.argument.hasVariableIndex(index);
      }
   }

   @Override
   public CCalculBase copy() {
      return new CFonction(this.objectList, this.functionCode, this.argument.copy());
   }

   @Override
   public String toPlainString(String[] variableNames) {
      String argText = this.argument.plainText(variableNames);
      switch(this.functionCode) {
      case 0:
      case 64:
         return functionName("abs") + openParen + argText + closeParen;
      case 1:
      case 78:
         return functionName("sqrt") + openParen + argText + closeParen;
      case 2:
      case 80:
         return functionName("intgr") + openParen + argText + closeParen;
      case 3:
      case 65:
         return functionName("sin") + openParen + argText + closeParen;
      case 4:
      case 66:
         return functionName("cos") + openParen + argText + closeParen;
      case 5:
      case 67:
         return functionName("tan") + openParen + argText + closeParen;
      case 6:
      case 68:
         return functionName("ln") + openParen + argText + closeParen;
      case 7:
      case 69:
         return functionName("exp") + openParen + argText + closeParen;
      case 8:
      case 83:
         return functionName("arctan") + openParen + argText + closeParen;
      case 9:
      case 81:
         return functionName("arccos") + openParen + argText + closeParen;
      case 10:
      case 82:
         return functionName("arcsin") + openParen + argText + closeParen;
      case 11:
      case 70:
         return functionName("ch") + openParen + argText + closeParen;
      case 12:
      case 71:
         return functionName("sh") + openParen + argText + closeParen;
      case 13:
      case 72:
         return functionName("th") + openParen + argText + closeParen;
      case 14:
      case 84:
         return functionName("argch") + openParen + argText + closeParen;
      case 15:
      case 85:
         return functionName("argsh") + openParen + argText + closeParen;
      case 16:
      case 86:
         return functionName("argth") + openParen + argText + closeParen;
      case 17:
      case 73:
         return functionName("rand") + openParen + argText + closeParen;
      case 18:
      case 79:
         return functionName("rac") + openParen + argText + closeParen;
      case 19:
      case 87:
         return functionName("fact") + openParen + argText + closeParen;
      case 20:
      case 88:
         return functionName("left") + openParen + argText + closeParen;
      case 21:
      case 89:
         return functionName("right") + openParen + argText + closeParen;
      case 74:
         return functionName("conj") + openParen + argText + closeParen;
      case 75:
         return functionName("arg") + openParen + argText + closeParen;
      case 76:
         return functionName("re") + openParen + argText + closeParen;
      case 77:
         return functionName("im") + openParen + argText + closeParen;
      default:
         return "";
      }
   }

   @Override
   public String toLatexString(String[] variableNames) {
      String argText = this.argument.latexText(variableNames);
      switch(this.functionCode) {
      case 0:
      case 64:
         return "\\left| {" + argText + "} \\right|";
      case 1:
      case 78:
         return "\\sqrt{" + argText + "}";
      case 2:
      case 80:
         return functionName("intgr") + latexOpenParen + argText + latexCloseParen;
      case 3:
      case 65:
         return functionName("sin") + latexOpenParen + argText + latexCloseParen;
      case 4:
      case 66:
         return functionName("cos") + latexOpenParen + argText + latexCloseParen;
      case 5:
      case 67:
         return functionName("tan") + latexOpenParen + argText + latexCloseParen;
      case 6:
      case 68:
         return functionName("ln") + latexOpenParen + argText + latexCloseParen;
      case 7:
      case 69:
         return "e^{" + argText + "}";
      case 8:
      case 83:
         return functionName("arctan") + latexOpenParen + argText + latexCloseParen;
      case 9:
      case 81:
         return functionName("arccos") + latexOpenParen + argText + latexCloseParen;
      case 10:
      case 82:
         return functionName("arcsin") + latexOpenParen + argText + latexCloseParen;
      case 11:
      case 70:
         return functionName("ch") + latexOpenParen + argText + latexCloseParen;
      case 12:
      case 71:
         return functionName("sh") + latexOpenParen + argText + latexCloseParen;
      case 13:
      case 72:
         return functionName("th") + latexOpenParen + argText + latexCloseParen;
      case 14:
      case 84:
         return functionName("argch") + latexOpenParen + argText + latexCloseParen;
      case 15:
      case 85:
         return functionName("argsh") + latexOpenParen + argText + latexCloseParen;
      case 16:
      case 86:
         return functionName("argth") + latexOpenParen + argText + latexCloseParen;
      case 17:
      case 73:
         return functionName("rand") + latexOpenParen + argText + latexCloseParen;
      case 18:
      case 79:
         return "\\sqrt{" + argText + "}";
      case 19:
      case 87:
         // The argument is put in parentheses only when its own flags mark a sum, difference,
         // product or quotient, which gives (a+b)! but x!.
         return (this.argument.flags() & (sumFlag | differenceFlag | productFlag | quotientFlag)) != 0L ? latexOpenParen + argText + latexCloseParen + "!" : argText + "!";
      case 20:
      case 88:
         // The LaTeX form capitalises the operand-selector names, unlike the plain form.
         return functionName("Left") + latexOpenParen + argText + latexCloseParen;
      case 21:
      case 89:
         return functionName("Right") + latexOpenParen + argText + latexCloseParen;
      case 74:
         return "\\overline {" + argText + "}";
      case 75:
         return functionName("arg") + latexOpenParen + argText + latexCloseParen;
      case 76:
         return functionName("re") + latexOpenParen + argText + latexCloseParen;
      case 77:
         return functionName("im") + latexOpenParen + argText + latexCloseParen;
      default:
         return "";
      }
   }

   @Override
   public boolean usesObjects(CListeObjets objets) {
      return this.argument.usesObjects(objets);
   }

   @Override
   public void readObject(CalculReader reader, CListeObjets objets) throws IOException {
      super.readObject(reader, objets);
      this.functionCode = reader.readByte();
      // complex function codes from 19 on are shifted to their current numbering, which the node
      // then keeps, so it is written back in that numbering
      if (this.calculType == 1 && this.functionCode >= 19) {
         // For example, a stored 19 becomes 64 and a stored 32 becomes 77, and the calculation
         // type moves from 1 to 2 along with the code.
         this.functionCode += 45;
         this.calculType = 2;
      }

      this.argument = reader.readExternalElement(objets);
      // When a file of version 3 or lower is read, no draw is read, so randomDrawn stays false and
      // the first evaluation draws a new value.
      if (this.objectList.version > 3 && this.functionCode == 17) {
         this.randomValue = reader.readDouble();
         this.randomDrawn = true;
      }

   }

   @Override
   public void readExternal(CalculReader reader, CListeObjets objets) throws IOException {
      super.readExternal(reader, objets);
      this.functionCode = reader.readByte();
      if (this.calculType == 1 && this.functionCode >= 19) {
         this.functionCode += 45;
         this.calculType = 2;
      }

      this.argument = reader.readExternalElement(objets);
      if (this.functionCode == 17) {
         this.randomValue = reader.readDouble();
         this.randomDrawn = true;
      }

   }

   @Override
   public void writeObject(CalculWriter writer, CListeObjets objets) throws IOException {
      super.writeObject(writer, objets);
      writer.writeByte(this.functionCode);
      writer.writeElement(this.argument);
      if (this.functionCode == 17) {
         writer.writeDouble(this.randomValue);
      }

   }

   @Override
   public boolean isSymbolic() {
      if (this.functionCode == 17) {
         return false;
      } else {
         return this.argument.isSymbolic();
      }
   }

   @Override
   public boolean hasIndexFlag(int index) {
      return this.argument.hasIndexFlag(index);
   }

   @Override
   public CCalculBase deepCopy() {
      return new CFonction(this.objectList, this.functionCode, this.argument.deepCopy());
   }
}
