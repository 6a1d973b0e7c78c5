/*
 * Holds one process-wide FileActionListener. The nested holder class creates the instance on the
 * first getInstance call. The listener stays null until setListener is called, and each call to
 * setListener replaces the earlier one.
 */
package cdel.com.imcommonuilib.callback;

public class FileActionManager {

    private FileActionListener listener;

    public static FileActionManager getInstance() {
        return FileActionManager.SingletonHolder.instance;
    }

    private static final class SingletonHolder {
        private static final FileActionManager instance = new FileActionManager();
    }

    public FileActionListener getListener() {
        return listener;
    }

    public void setListener(FileActionListener listener) {
        this.listener = listener;
    }
}
