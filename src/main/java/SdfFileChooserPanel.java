//===========================================================================
/// <summary>
///    The IDF builder's SDF tab: a file chooser whose Add hands the
///    chosen .sdf files to the frame.
/// </summary>
public class SdfFileChooserPanel extends MyFileChooserPanel {
}
