package app.dialogs;

import taldalix.MainFrame;
import objets.CElementBase;
import objets.CValeurAssocieeAVariable;

/**
 * Classe pour l'affectation d'un entier à un calcul associé à une variable entre 2 et 200
 */
public class IntegerRangeField extends NumberInputField {
    
    /**
     * Field for an integer value between 2 and 200 inclusive.
     */
    public IntegerRangeField(MainFrame frame, CValeurAssocieeAVariable valeur, CElementBase objet) {
      super(frame, valeur, objet);
    }
  
    /**
     * Accepts x only if it is a whole number in [2, 200]. For example, 2 and 200 pass, while 1,
     * 201 and 2.5 fail. On failure it shows the message and takes focus back.
     */
    @Override
    public boolean isValid(double x) {   
       if ((x < 2) || (x > 200) || (x != Math.floor(x))) {
          errorDisplay.show(MainFrame.getString("ch71"));
          this.requestFocus();
          return false;
       }
      return true;
    }
}
