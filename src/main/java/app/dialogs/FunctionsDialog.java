package app.dialogs;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.JTextField;

import draw.BasicFunctions;
import draw.CircularFunctions;
import draw.HyperbolicFunctions;
import draw.ComplexFunctions;
import draw.OperandFunctions;
import taldalix.MainFrame;

/**
 * The built-in functions, only the real ones when alternate, to insert into field with their '('.
 */
public class FunctionsDialog extends InsertionDialog {

    public FunctionsDialog(MainFrame frame, JTextField field, boolean alternate) {
        super(frame, translate("listeFonctions"), field, names(alternate), "(");
    }

    /**
     * The names of every built-in function list, those of complex formulas only (ComplexFunctions) left out
     * when alternate.
     */
    static Vector<String> names(boolean alternate) {
        Vector<String> names = new Vector<String>();
        names.addAll(Arrays.asList(BasicFunctions.names));
        names.addAll(Arrays.asList(CircularFunctions.names));
        names.addAll(Arrays.asList(HyperbolicFunctions.names));
        if (!alternate) names.addAll(Arrays.asList(ComplexFunctions.names));
        names.addAll(Arrays.asList(OperandFunctions.names));
        return names;
    }
}
