/*
 * Keeps the text of an EditText reformatted by the shared TextFormatter singleton as the user
 * types. reformatText reformats a whole attached field and then restores its selection.
 * onTextChanged reacts to growing edits: in formatter state 0 or 3 it attaches a lazily created
 * EditTextWatcher, and in state 1 it reformats just the inserted range. The enabled flag lets
 * callers pause it.
 */
package app.core;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

public final class FormattingWatcher implements TextWatcher {

    public final EditText editText;
    public EditTextWatcher spanWatcher;
    public boolean enabled;

    public FormattingWatcher(EditText editText) {
        this.editText = editText;
        this.enabled = true;
    }

    public static void reformatText(EditText editText, int type) {
        // Only type 1 does anything; detached or null fields are skipped.
        if (type != 1) return;
        if (editText != null && editText.isAttachedToWindow()) {
            Editable editable = editText.getEditableText();
            int selectionStart = Selection.getSelectionStart(editable);
            int selectionEnd = Selection.getSelectionEnd(editable);
            TextFormatter formatter = TextFormatter.getInstance();
            int length = editable == null ? 0 : editable.length();
            formatter.reformat(editable, 0, length);
            // Restores the saved selection after reformatting: a full range when both ends were
            // valid, else a cursor at whichever end was non-negative, else nothing.
            boolean valid = selectionStart >= 0 && selectionEnd >= 0;
            if (valid) {
                Selection.setSelection(editable, selectionStart, selectionEnd);
            } else if (selectionStart >= 0) {
                Selection.setSelection(editable, selectionStart);
            } else if (selectionEnd >= 0) {
                Selection.setSelection(editable, selectionEnd);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence textSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence textSequence, int start, int before, int count) {
        if (editText.isInEditMode() || !enabled) return;
        if (TextFormatter.sharedState == null) return;
        // Deletions (before > count) and text that is not Spannable are ignored.
        if (before <= count && (textSequence instanceof Spannable)) {
            TextFormatter formatter = TextFormatter.getInstance();
            int state = formatter.getState();
            switch (state) {
                case 0:
                case 3:
                    formatter = TextFormatter.getInstance();
                    if (spanWatcher == null) {
                        spanWatcher = new EditTextWatcher(editText);
                    }
                    formatter.attach(spanWatcher);
                    break;
                case 1:
                    Spannable spannable = (Spannable) textSequence;
                    // Reformats only the new text: typing 3 characters at offset 5 reformats 5 to
                    // 8.
                    TextFormatter.getInstance().reformat(spannable, start, (count + start));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
