/*
 * Binds FileBean rows through GroupFileHolder and forwards taps on each row's file, delete and
 * forward views to one FileActionListener. The list is held by reference and replaced by
 * updateFiles, which also supplies the selection flag and search keyword used by every bind;
 * setFiles makes the same call with both cleared. FileItemListener maps the delete and forward
 * callbacks onto differently named methods, and EmptyFileActionListener supplies no-op bodies so
 * that callers can override only what they need.
 */
package cdel.com.imcommonuilib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cdel.com.imcommonuilib.R;
import cdel.com.imcommonuilib.bean.FileBean;
import cdel.com.imcommonuilib.hodler.GroupFileHolder;

import com.obdera.dlconfig.util.ListUtil;

import java.util.List;

public class GroupFileAdapter extends RecyclerView.Adapter<GroupFileHolder> {
    private Context context;
    private List<FileBean> fileList;
    /**
     * Fixed at construction and passed to every holder bind.
     */
    private boolean showActions;
    private boolean showSelection;
    private String searchKeyword;
    public FileActionListener listener;

    public void setActionListener(FileActionListener listener) {
        this.listener = listener;
    }

    public GroupFileAdapter(Context context, List<FileBean> files, boolean showActions) {
        this.context = context;
        this.fileList = files;
        this.showActions = showActions;
    }

    /**
     * Resets the selection flag to false and the keyword to null, so a later updateFiles call must
     * pass them again.
     */
    public void setFiles(List<FileBean> files) {
        updateFiles(files, false, null);
    }

    public void updateFiles(List<FileBean> files, boolean showSelection, String searchKeyword) {
        this.fileList = files;
        this.showSelection = showSelection;
        this.searchKeyword = searchKeyword;
        notifyDataSetChanged();
    }

    @Override
    public GroupFileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_file, parent, false);
        return new GroupFileHolder(view);
    }

    @Override
    public void onBindViewHolder(GroupFileHolder holder, final int position) {
        final FileBean bean = fileList.get(position);
        // A null entry is hidden and left unbound.
        if (bean == null) {
            holder.itemView.setVisibility(View.INVISIBLE);
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);
        holder.bind(context, bean, showActions, showSelection, searchKeyword);
        //文件点击
        holder.fileContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFileClick(bean);
                }
            }
        });
        // The holder may lack delete or forward views, so each handler is wired only when its view
        // exists.
        if (holder.deleteView != null) {
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDeleteClick(bean);
                    }
                }
            });
        }
        if (holder.forwardView != null) {
            holder.forwardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onForwardClick(bean);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return ListUtil.size(fileList);
    }

    public interface FileActionListener {
        void onFileClick(FileBean item);

        void onDeleteClick(FileBean item);

        void onForwardClick(FileBean item);
    }

    /** The same actions under the names the file fragment implements. */
    public interface FileItemListener extends FileActionListener {
        void onFileDelete(FileBean item);

        void onFileForward(FileBean item);

        /**
         * These defaults route the adapter's calls to the renamed methods, so an implementer
         * writes only onFileClick, onFileDelete and onFileForward.
         */
        @Override
        default void onDeleteClick(FileBean item) {
            onFileDelete(item);
        }

        @Override
        default void onForwardClick(FileBean item) {
            onFileForward(item);
        }
    }

    /**
     * Every action here does nothing; the search screen subclasses it and overrides the actions it
     * handles.
     */
    public static class EmptyFileActionListener implements FileActionListener {
        @Override
        public void onFileClick(FileBean item) {

        }

        @Override
        public void onDeleteClick(FileBean item) {

        }

        @Override
        public void onForwardClick(FileBean item) {

        }
    }
}
