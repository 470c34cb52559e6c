import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.border.TitledBorder;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * The SDF creator's File tab: the file system as a tree whose folders are
 * loaded as they are expanded. Add hands the selected files and folders to
 * the parent frame.
 */
public class FileSystemTree implements TreeWillExpandListener,
    TreeSelectionListener, ActionListener {
  private FileSystemData fsData;
  private JTree tree;
  private JPanel panel;
  private JButton addButton;
  private MyInternalFrame parent;

  public FileSystemTree(FileSystemData d) {
    fsData = d;
    // the model's own root is not shown; the file system roots are
    tree = new JTree(fsData.model());
    tree.setRootVisible(false);
    tree.setShowsRootHandles(true);
    tree.addTreeWillExpandListener(this);
    tree.addTreeSelectionListener(this);

    addButton = new JButton("Add");
    addButton.setEnabled(false);
    addButton.addActionListener(this);

    panel = new JPanel(new BorderLayout());
    TitledBorder tb = BorderFactory.createTitledBorder(
        BorderFactory.createEmptyBorder(), "Add Files to Package");
    tb.setTitleJustification(TitledBorder.CENTER);
    panel.setBorder(tb);
    panel.add(new JScrollPane(tree), BorderLayout.CENTER);
    panel.add(addButton, BorderLayout.SOUTH);
  }

  public void setParent(MyInternalFrame p) {
    parent = p;
  }

  public JPanel getPanel() {
    return panel;
  }

  /**
   * Loads the entries of a folder before it is shown expanded.
   */
  public void treeWillExpand(TreeExpansionEvent e) {
    DefaultMutableTreeNode node =
        (DefaultMutableTreeNode) e.getPath().getLastPathComponent();
    fsData.expand(((MyDescriptionItem) node.getUserObject()).getSrcFile());
  }

  public void treeWillCollapse(TreeExpansionEvent e) {
  }

  public void valueChanged(TreeSelectionEvent e) {
    resetEnablement();
  }

  /**
   * Add: each selected file or folder goes to the parent frame.
   */
  public void actionPerformed(ActionEvent e) {
    TreePath[] paths = tree.getSelectionPaths();
    if (paths != null) {
      for (int i = 0; i < paths.length; i++) {
        DefaultMutableTreeNode node =
            (DefaultMutableTreeNode) paths[i].getLastPathComponent();
        parent.addFile(((MyDescriptionItem) node.getUserObject()).getSrcFile());
      }
      parent.updateTotalSize();
    }
  }

  // Add is enabled only while something is selected
  public void resetEnablement() {
    addButton.setEnabled(!tree.isSelectionEmpty());
  }
}
