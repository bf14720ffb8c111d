package objets;

import io.CalculWriter;
import io.CalculReader;

import draw.CalculContext;

import java.awt.Color;
import java.awt.Graphics2D;
import java.io.IOException;

import taldalix.MainFrame;

/**
 * Classe définissant les objets dupliqués dans une figure.
 */
public class CObjetDuplique extends CElementGraphique {
	/**
	 * L'objet recopié.
	 */
	CElementGraphique original;
	/**
	 * Constructeur par défaut
	 */
	public CObjetDuplique() {
	}
	/**
	 * Constructeur standard.
	 * Mêmes paramètres que CElementGraphique, avec en plus l'objet original.
	 */
	public CObjetDuplique(CListeObjets pListe, CImplementationProto pProto, boolean montrerCetObjet,
				   Color c, boolean masquageAutorise,
				   double px, double py, boolean pointModifieManuellement,
				   String t, int ta, CElementGraphique original) {
		super(pListe, pProto, montrerCetObjet, c, masquageAutorise, px, py, pointModifieManuellement, t, ta);
		this.original = original;
	}
	/**
	 * Renvoie true si l'objet passé en paramètre est un objet dupliqué
	 * du même original.
	 */
	@Override
	public boolean isIdentical(CElementBase elt) {
		// The classes must match exactly, so a subclass instance is never identical. Two copies
		// match only when they share the very same original object.
		if ((elt.getClass() == this.getClass())) {
			CObjetDuplique pe = (CObjetDuplique) elt;
			if (original == pe.original) return true;
		}
		return false;
	}
	/**
	 * Renvoie une copie modifiée pour la liste passée en paramètre.
	 * Le pointeur sur l'objet original doit être modifié.
	 */
	@Override
	public CElementBase getCopy(CListeObjets listeSource, CListeObjets listeCible) {
		// The original and the prototype are found by their indexes in the source list and
		// resolved in the target list, so both lists must share the same object order.
		int indexOriginal = listeSource.indexOf(original);
		int indexProto = listeSource.indexOf(proto);
		CImplementationProto image = (CImplementationProto) listeCible.getObject(indexProto,
                CImplementationProto.class);
		return new CObjetDuplique(listeCible, image, shown, color, hidingAllowed, posX,
                posY, hidden, label, labelSize, (CElementGraphique)
                listeCible.getObject(indexOriginal, CElementGraphique.class));
	}

	/**
	 * Renvoie le libellé de l'objet original.
	 */
	 @Override
	public String getLabel() {
		// The label comes from the original, not from this copy.
		return original.label;
	 }

	 /**
	  * @return getString("chinfo233") suivi du nom affiché de l'original.
	  */
	 @Override
	public String getDisplayName() {
	 	return getString("chinfo233")+" "+original.getDisplayName();
	 }
	 
	 @Override
	 public String getInfo() {
		 return getDisplayName()+" : "+getString("chinfo143")+" "+getString("ch31")+" "+original.getDisplayName();
	 }
	 
	 @Override
	public String getSummary() {
		 return getDisplayName();
	 }
	 
	 /**
	  * Ajoute l'objet original à la liste passée en paramètre.
	  * @param frame La fenêtre principale.
	  * @param listeReconstruction La liste à laquelle l'original est ajouté.
	  */
	 @Override
	 public void addRequiredObjects(MainFrame frame,CListeObjets listeReconstruction) {
		 listeReconstruction.addObject(original);
	 }
	 /**
	  * Reprend l'état d'existence de l'original.
	  */
	 @Override
	public void calculate(boolean pourObtenir, CalculContext gestionnairePileEnCours) {
		// The copy has no computation of its own. It exists exactly when the original did as of
		// the original's last calculation.
		exists = original.exists;
	 }
	 /**
	  * Dessine l'original si l'objet n'est pas masqué.
	  */
	 @Override
	public void draw(Graphics2D g) {
		 // Only the copy's own hidden flag is checked here; the drawing itself is delegated to the
		 // original.
		 if (!hidden) original.draw(g);
	 }
	 
	 /**
	  * Applique la méthode correspondante à l'objet recopié, en le rendant
	  * momentanément visible.
	  */
	 @Override
	public void drawHighlighted(Graphics2D g,boolean effacementFond, Color c, float couleurFondR) {
		if (hidden) return;
		// The original is forced visible for the highlight. Its hidden flag is restored
		// afterwards, so its masking state is unchanged once the call returns.
		boolean masquageOriginal = original.hidden;
		original.show();
		original.drawHighlighted(g,effacementFond, c, couleurFondR);
		// For originals of this nature, the plain drawing is also made after the highlight.
		if (original.isOfNature(910533067519L)) {
			original.draw(g);
		}
		original.hidden = masquageOriginal;
	 }
	 /**
	  * Ne fait rien.
	  */
	 @Override
	public void drawColored(Graphics2D g, Color c, float couleurFondR) {}
	 /**
	  * Utilise le résultat mémorisé pour le même objet, sinon teste l'objet
	  * lui-même puis l'original et mémorise le résultat.
	  */
	 @Override
	public boolean isLinkedTo(CElementBase cEB) {
		// Single-entry cache: repeating the test for the same object returns the stored result
		// without walking the original again.
		if (lastLinkTested == cEB) {
			return lastLinkResult;
		}
		return storeLinkResult(super.isLinkedTo(cEB) || original.isLinkedTo(cEB));
	 }
	 /**
	  * Renvoie la distance calculée par l'original, ou -1 si l'objet n'existe pas
	  * ou s'il est masqué alors que enPermanence vaut true.
	  */
	 @Override
	public double distance(double xSouris, double ySouris, boolean enPermanence) {
		// -1 is returned when the copy does not exist, or when enPermanence is true and the copy
		// is hidden. Otherwise the original's distance is used unchanged.
		if (!exists || (enPermanence && hidden)) return -1;
	 	return original.distance(xSouris, ySouris, enPermanence);
	 }
	 /**
	  * Appelle la méthode correspondante sur l'original en lui donnant
	  * momentanément l'état de masquage de la copie.
	  */
	 @Override
	public double distanceConsideringHidden(double xSouris, double ySouris, boolean autoriseFinDuTempsCalcul) {
		if (!exists || (autoriseFinDuTempsCalcul && hidden)) return -1;
		// The original temporarily takes the copy's hidden state, so its test reflects the copy.
		// Its own flag is put back before returning.
		boolean masquageOriginal = original.hidden;
		if (hidden) original.hide(); else original.show();
	 	double dist = original.distanceConsideringHidden(xSouris, ySouris, autoriseFinDuTempsCalcul);
	 	original.hidden = masquageOriginal;
	 	return dist;
	 }
	 /**
	  * Vérifie si l'objet dépend de elt, directement ou par l'original.
	  * Le résultat est mémorisé pour le dernier objet testé.
	  * @param elt L'objet recherché.
	  * @return true si l'objet dépend de elt.
	  */
	 @Override
	public boolean dependsOn(CElementBase elt) {
		 // Same single-entry cache as isLinkedTo, keyed on the last object tested.
		 if (lastDependencyTested == elt) {
			 return lastDependencyResult;
		 }
		 return storeDependencyResult(super.dependsOn(elt) || original.dependsOn(elt));
	 }
	 /**
	  * Renvoie true si l'objet passé en paramètre est l'objet lui-même
	  * ou un objet par lequel l'original est défini.
	  * @param elt L'objet que l'on cherche dans la définition de l'objet.
	  * @return true si elt appartient à la définition de l'objet.
	  */
	 @Override
	public boolean isDefinedBy(CElementBase elt) {
		// The copy itself always counts; any other object counts only if it defines the original.
		if (elt != this) {
			if (!original.isDefinedBy(elt)) return false;
		}
		return true;
	 }
	 /**
	  * Renvoie le texte calculé par l'original.
	  */
	 @Override
	public String formatValue(CalculContext gestionnairePileEnCours, boolean pourLegende, double pUniteAngle, boolean pourRemplacementVariablesValeur) {
	 	return original.formatValue(gestionnairePileEnCours,pourLegende, pUniteAngle, pourRemplacementVariablesValeur);
	 }
	 /**
	  * @return la nature de l'objet.
	  */
	 @Override
	public long getNature() {
		 return 268435456L;
	 }

	/**
	 * Remplace l'objet original par le nouveau point s'il s'agit
	 * de l'ancien point ancêtre.
	 * 
	 * @param ancienAncetre L'ancien point ancêtre.
	 * @param nouvelAncetre Le nouveau point ancêtre.
	 */
	 @Override
	public void replaceAncestorPoint(CPointAncetre ancienAncetre, CPointAncetre nouvelAncetre) {
		// The original is replaced only when it is exactly the old point; any other original is
		// kept.
		if (original == ancienAncetre) original = nouvelAncetre;
	}
	 /**
	  * Designation de la copie
	  * @return la designation de la classe
	  */
	 @Override
	 public String getDesignation() {
		 return getString("designationObjetDuplique");
	 }

 /**
  * Renvoie true si l'original fait partie de la liste list
  * ou en dépend, et false sinon.
  * @param list Liste dans laquelle on cherche l'original.
  * @return true si l'original fait partie de la liste ou en dépend.
  */
 @Override
 public boolean dependsOnList(CListeObjets list) {
	 // Only the original is examined here, not the copy's own fields.
	 return ((list.contains(original)) || (original.dependsOnList(list)));
 }

     /**
      * Charge l'objet depuis le flux, puis l'objet original.
      * @param f Flux à utiliser.
      * @param list Liste propriétaire.
      * @exception IOException Si une erreur de lecture survient dans le flux.
      */
	 @Override
	 public void load(CalculReader f,CListeObjets list) throws IOException {
    	super.load(f,list);
    	// The original is read after the base fields, as an index resolved in list, in the same
    	// order that save writes it.
    	original = (CElementGraphique) list.getObject(f.readInt(),CElementGraphique.class);
    }

 	/**
      * Fonction permettant de sauvegarder l'objet sous forme binaire.
      * @param f Le flux auquel écrire.
      * @param l La liste des objets de la figure.
      * @exception IOException Si une exception survient au cours de la sauvegarde.
      */
 	@Override
 	public void save(CalculWriter f,CListeObjets l) throws IOException {
 		super.save(f,l);
		// The original is stored as its index after the base fields; both loaders read it back in
		// this order.
		f.writeInt(l.indexOf(original));
	}

	 /**
	  * Charge l'objet sous forme binaire, puis l'objet original.
	  */
	 @Override
	 public void loadBinary(CalculReader f,CListeObjets list) throws IOException {
		super.loadBinary(f, list);
		// Same order as save: base fields, then the int index of the original.
		original = (CElementGraphique) list.getObject(f.readInt(),CElementGraphique.class);
	 }
	 
}
