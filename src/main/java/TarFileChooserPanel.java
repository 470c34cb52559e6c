/**
 * <BR> Class: TarFileChooserPanel
 * <BR> Description: the SDF creator's Tar tab: a file chooser whose Add
 *                   hands the chosen .tar and .tgz files to the frame.
 */

public class TarFileChooserPanel extends MyFileChooserPanel
{
}
