/*
 * Callback pair fired when something is shown or hidden.
 */
package sellara.fox.ieuniversity.adapter.custom.inter;

public interface PopupButtonListener {
	 void onShow();
	 void onHide();

}
