import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.border.TitledBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * The SDF creator's Contents tab: the files of the SDF as a tree, each at
 * its destination path, with their total size and a Remove button.
 */
public class SDFTree implements TreeSelectionListener, ActionListener {
  static String totalText = "Total Size: ";

  private SDFData sdfData;
  private JTree tree;
  private JPanel panel;
  private JLabel totalSizeLabel;
  private JButton removeButton;

  public SDFTree(SDFData d) {
    sdfData = d;
    // the model's own root is not shown
    tree = new JTree(sdfData.model());
    tree.setRootVisible(false);
    tree.setShowsRootHandles(true);
    tree.addTreeSelectionListener(this);

    totalSizeLabel = new JLabel(totalText + MyUtilities.byteString(0));
    removeButton = new JButton("Remove");
    removeButton.setEnabled(false);
    removeButton.addActionListener(this);
    JPanel actionPanel = new JPanel(new BorderLayout());
    actionPanel.add(totalSizeLabel, BorderLayout.NORTH);
    actionPanel.add(removeButton, BorderLayout.SOUTH);

    panel = new JPanel(new BorderLayout());
    TitledBorder tb = BorderFactory.createTitledBorder(
        BorderFactory.createEmptyBorder(), "SDF Package Contents");
    tb.setTitleJustification(TitledBorder.CENTER);
    panel.setBorder(tb);
    panel.add(new JScrollPane(tree), BorderLayout.CENTER);
    panel.add(actionPanel, BorderLayout.SOUTH);
  }

  public JPanel getPanel() {
    return panel;
  }

  public boolean addFile(MyDescriptionItem i) {
    return sdfData.addFile(i);
  }

  /**
   * Adds a file, or a folder with the files beneath it.
   */
  public boolean addFile(File f) {
    boolean added = sdfData.addFile(f);
    // listFiles gives null for a plain file
    File[] files = f.listFiles();
    if (files != null) {
      for (int i = 0; i < files.length; i++) {
        if (addFile(files[i]))
          added = true;
      }
    }
    return added;
  }

  public boolean addFile(File f, File destDir) {
    return sdfData.addFile(f, destDir);
  }

  /**
   * Recomputes the size of the plain files in the tree and shows it.
   */
  public void updateTotalSize() {
    long total = 0;
    Enumeration e = sdfData.getAllFiles();
    while (e.hasMoreElements()) {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
      File f = ((MyDescriptionItem) node.getUserObject()).getSrcFile();
      if (f != null && f.isFile())
        total += f.length();
    }
    totalSizeLabel.setText(totalText + MyUtilities.byteString(total));
  }

  public void valueChanged(TreeSelectionEvent e) {
    resetEnablement();
  }

  /**
   * Remove: takes the selected nodes out of the tree.
   */
  public void actionPerformed(ActionEvent e) {
    TreePath[] paths = tree.getSelectionPaths();
    if (paths != null) {
      for (int i = 0; i < paths.length; i++) {
        DefaultMutableTreeNode node =
            (DefaultMutableTreeNode) paths[i].getLastPathComponent();
        sdfData.model().removeNodeFromParent(node);
      }
      sdfData.setModified();
      updateTotalSize();
    }
  }

  // Remove is enabled only while something is selected
  public void resetEnablement() {
    removeButton.setEnabled(!tree.isSelectionEmpty());
  }
}
