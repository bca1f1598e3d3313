package BrivoLor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

//
// auxiliary class UNDOACTION, do undo job on gui
//
public class UndoAction extends AbstractAction {
    UndoManager undomgr;
    RedoAction redoAction;
    /**
     * Keeps the paired RedoAction so an undo can refresh the redo button as well.
     */
    public UndoAction(UndoManager undomgr_in, RedoAction redoAction_in) {
        super("Undo");
        undomgr = undomgr_in;
        redoAction = redoAction_in;
        setEnabled(false);
    }
    /**
     * Undoes the last edit in the shared UndoManager, then refreshes this action and the paired
     * RedoAction to match what the manager can still undo or redo.
     */
    public void actionPerformed(ActionEvent e) {
        try { undomgr.undo(); }
        catch (CannotUndoException ex) {
            // A failed undo is only printed; the state updates below still run.
            System.out.println("Unable to undo:" + ex);
            ex.printStackTrace();
        } 
        updateUndoState();
        redoAction.updateRedoState();
    }

    /**
     * Called by this action and by RedoAction after a redo; with nothing to undo it disables
     * itself and resets its name to Undo.
     */
    protected void updateUndoState() {
        if (undomgr.canUndo()) {
            setEnabled(true);
            putValue(Action.NAME, undomgr.getUndoPresentationName());    
        } else {
            setEnabled(false);
            putValue(Action.NAME, "Undo");
        }
    }
}
