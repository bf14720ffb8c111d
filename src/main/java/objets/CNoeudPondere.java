package objets;

import io.CalculWriter;
import io.CalculReader;

import draw.CalculContext;

import java.io.IOException;

/**
 * Classe étendant CObjetBase pour représenter un nœud associé à un point ancêtre
 * et pondéré par une valeur associée à une variable.
 */
public class CNoeudPondere extends CObjetBase {
	/**
	 * L'ancêtre (le point) correspondant au nœud
	 */
	public CPointAncetre ancestor;
	/**
	 * La valeur associée au nœud.
	 */
	public CValeurAssocieeAVariable value;
	/**
	 * Validité du nœud, mise à jour par set.
	 */
	public boolean valid;
	
	/**
	 * Constructeur libre
	 */
	public CNoeudPondere() {
	}
	/**
	 * Constructeur standard.
	 * @param list La liste propriétaire.
	 * @param A0 L'ancêtre pris par le nœud.
	 * @param value0 La valeur associée au nœud.
	 */
	public CNoeudPondere(CListeObjets list, CPointAncetre A0, CValeurAssocieeAVariable value0) {
		super(list);
		ancestor = A0;
		value = value0;
	}
	
	/**
	 * Renvoie une copie du nœud pour une nouvelle liste.
	 * La valeur associée et le point sont adaptés à la nouvelle liste.
	 * @param ancienneListe La liste de l'ancienne construction.
	 * @param nouvelleListe La nouvelle liste.
	 * @return La copie adaptée.
	 */
	public CNoeudPondere remap(CListeObjets ancienneListe, CListeObjets nouvelleListe) {
		// The value is copied first. The point is then found by its index in the old list, so the
		// new list must keep the same object order for that index to name the matching point.
		CValeurAssocieeAVariable newVal = value.copyFor(ancienneListe, nouvelleListe);
		int index = ancienneListe.indexOf(ancestor);
		return new CNoeudPondere(nouvelleListe, (CPointAncetre) nouvelleListe.getObject(index, CPointAncetre.class), newVal);
	}
	
	/**
	 * Calcule la valeur associée au nœud puis met à jour la validité du nœud.
	 * @param deplacementOrigine Indicateur transmis au calcul de la valeur.
	 * @param gestionnairePileEnCours Le contexte de calcul.
	 */
	public void set(boolean deplacementOrigine, CalculContext gestionnairePileEnCours) {
		value.compute(deplacementOrigine, gestionnairePileEnCours);
		// valid reflects the value only as of the last call to set; reset does not change it.
		valid = value.isValid();
	}
	
	/**
	 * Réinitialise la valeur associée.
	 */
	public void reset() {
		value.reset();
	}
	
	/**
	 * Remplace le point du nœud par le nouveau s'il s'agit de l'ancien ancêtre.
	 * @param oldAncestor L'ancien ancêtre.
	 * @param newAncestor L'ancêtre le substituant.
	 */
	public void replaceAncestor(CPointAncetre oldAncestor, CPointAncetre newAncestor) {
		// Reference comparison: only this very point object is replaced, and any other point is
		// kept.
		if (ancestor == oldAncestor) ancestor = newAncestor;
	}
	
	/**
	 * Teste si le nœud est valide pour une liste : le point doit appartenir à la liste
	 * ou en dépendre, et la valeur associée doit y être définie.
	 * @param list La liste dans laquelle le nœud doit être valide.
	 * @return true s'il est valide.
	 */
	public boolean isValidIn(CListeObjets list) {
		// The point passes if it is in the list or depends on it, and the value must also be
		// defined in the list. If either test fails, the result is false.
		if ( !(list.contains(ancestor) || (ancestor.dependsOnList(list))) || !value.isDefinedIn(list)) return false;
		return true;
	}

	
	/**
	 * Charge l'objet depuis le flux passé en paramètre.
	 * @param f flux
	 * @param list La liste propriétaire.
	 * @throws IOException Si une erreur de lecture survient dans le flux.
	 */
	@Override
	public void load(CalculReader f,CListeObjets list) throws IOException {
		super.load(f,list);
		// A new value is created before reading, because the default constructor leaves value
		// null.
		value = new CValeurAssocieeAVariable();
		value.load(f,list);
		ancestor = (CPointAncetre) list.getObject(f.readInt(), CPointAncetre.class);
	}
	
    /**
     * Fonction complémentaire de load permettant de charger l'objet sous forme binaire.
     * @param f Le flux à utiliser.
     * @param list La liste des objets de la figure.
     * @exception IOException Si une exception survient au cours
     * de la lecture.
     */
	@Override
	public void loadBinary(CalculReader f,CListeObjets list) throws IOException {
		super.loadBinary(f, list);
		value = new CValeurAssocieeAVariable();
		// The read order must match save: base fields, then the value, then the point index.
		value.loadBinary(f,list);
    	ancestor = (CPointAncetre) list.getObject(f.readInt(), CPointAncetre.class);
    }

	/**
	 * Fonction permettant de sauvegarder l'objet sous forme binaire.
	 * @param oos Le flux auquel écrire.
	 * @param list La liste des objets de la figure.
	 * @exception IOException Si une exception survient au cours de la sauvegarde.
	 */
	@Override
	public void save(CalculWriter oos,CListeObjets list) throws IOException {
		super.save(oos,list);
		value.save(oos,list);
		// Both loaders read these fields back in exactly this order: base fields, value, point
		// index.
		oos.writeInt(list.indexOf(ancestor));
	}

}
