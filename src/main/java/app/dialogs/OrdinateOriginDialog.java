package app.dialogs;

import taldalix.MainFrame;
import objets.COrdonneeOrigineRep;

/**
 *
 * Boite de dialogue de création d'une ordonnée à l'origine
 **/

public class OrdinateOriginDialog extends OrdinateOriginBase {
    
    /**
     * Supplies only the title. Fields and behaviour come from OrdinateOriginBase.
     */
    public OrdinateOriginDialog(MainFrame frame, COrdonneeOrigineRep ordonneeOrigine, boolean editing) {
      super(frame, translate("ordonneeOrigineDlg1"), ordonneeOrigine, editing);
 
    }

}
