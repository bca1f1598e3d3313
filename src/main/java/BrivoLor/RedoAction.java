/*
 * Swing action that redoes the last edit in a shared UndoManager, then refreshes itself and its
 * paired UndoAction so both are enabled and labelled to match what the manager can still redo or
 * undo.
 */
package BrivoLor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.UndoManager;

//
// auxiliary class REDOACTION, do redo job on gui
//
public class RedoAction extends AbstractAction {
    UndoManager undomgr;
    UndoAction undoAction;
    public RedoAction(UndoManager undomgr_in, UndoAction undoAction_in) {
        super("Redo");
        undomgr = undomgr_in;
        undoAction = undoAction_in;
        setEnabled(false);
    }
    public void actionPerformed(ActionEvent e) {
        try { undomgr.redo(); } 
        catch (CannotRedoException ex) {
            // A failed redo is only printed; the state updates below still run.
            System.out.println("Unable to redo:" + ex);
            ex.printStackTrace();
        } 
        updateRedoState();
        undoAction.updateUndoState();
    }

    /**
     * Called by this action and by UndoAction after an undo; with nothing to redo it disables
     * itself and resets its name to Redo.
     */
    protected void updateRedoState() {
        if (undomgr.canRedo()) {
            setEnabled(true);
            putValue(Action.NAME, undomgr.getRedoPresentationName() );
        } else {
            setEnabled(false);
            putValue(Action.NAME, "Redo");
        }
    }
}
