package app.dialogs;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.JTextField;

import draw.FunctionListA;
import draw.FunctionListB;
import draw.FunctionListC;
import draw.FunctionListD;
import draw.FunctionListE;
import taldalix.MainFrame;

/**
 * The built-in functions, only the real ones when alternate, to insert into field with their '('.
 */
public class FunctionsDialog extends InsertionDialog {

    public FunctionsDialog(MainFrame frame, JTextField field, boolean alternate) {
        super(frame, translate("listeFonctions"), field, names(alternate), "(");
    }

    /**
     * The names of FunctionListA to E, those of complex formulas only (FunctionListD) left out
     * when alternate.
     */
    static Vector<String> names(boolean alternate) {
        Vector<String> names = new Vector<String>();
        names.addAll(Arrays.asList(FunctionListA.names));
        names.addAll(Arrays.asList(FunctionListB.names));
        names.addAll(Arrays.asList(FunctionListC.names));
        if (!alternate) names.addAll(Arrays.asList(FunctionListD.names));
        names.addAll(Arrays.asList(FunctionListE.names));
        return names;
    }
}
