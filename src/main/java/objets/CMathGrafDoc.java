package objets;

import taldalix.Document;

/**
 * The figure's document settings: its window and the editing modes of the formula editors.
 */
public class CMathGrafDoc {
	public Document window;
	public boolean expertMode;
	public boolean arcMode;

	public CMathGrafDoc(Document window) {
		this.window = window;
	}
}
