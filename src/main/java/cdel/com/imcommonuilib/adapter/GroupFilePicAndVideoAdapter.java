/*
 * Shows picture/video search results, with each PicOrVideoBean row bound by
 * GroupFilePicAndVideoHolder, which reports taps through a PicClickListener. Every holder gets its
 * own relay that forwards to the single listener set with setClickListener. The relay reads that
 * listener at tap time, so the receiver can be attached or replaced after rows are bound.
 */
package cdel.com.imcommonuilib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cdel.com.imcommonuilib.R;
import cdel.com.imcommonuilib.bean.ClassFilePicOrVideoBean;
import cdel.com.imcommonuilib.bean.FileBean;
import cdel.com.imcommonuilib.hodler.GroupFilePicAndVideoHolder;

import com.obdera.dlconfig.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupFilePicAndVideoAdapter extends RecyclerView.Adapter<GroupFilePicAndVideoHolder> {
    private Context context;
    private List<ClassFilePicOrVideoBean.PicOrVideoBean> picVideos;
    public PicClickListener listener;

    public GroupFilePicAndVideoAdapter(Context context,List<ClassFilePicOrVideoBean.PicOrVideoBean> picVideos){
        this.context = context;
        this.picVideos = picVideos;
    }

    /**
     * Replaces the list reference and redraws every row; passing the same list after refilling it
     * in place also redraws it.
     */
    public void setPicVideos(List<ClassFilePicOrVideoBean.PicOrVideoBean> picVideos) {
        this.picVideos = picVideos;
        notifyDataSetChanged();
    }


    @Override
    public GroupFilePicAndVideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_or_pic_list,parent,false);
        return new GroupFilePicAndVideoHolder(view);
    }
    public void setClickListener(PicClickListener listener){
        this.listener = listener;
    }
    @Override
    public void onBindViewHolder(GroupFilePicAndVideoHolder holder, int position) {
        ClassFilePicOrVideoBean.PicOrVideoBean picOrVideoBean = picVideos.get(position);
        // A null entry is hidden and left unbound.
        if(picOrVideoBean == null){
            holder.itemView.setVisibility(View.INVISIBLE);
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);
        holder.bind(context, picOrVideoBean);
        // The relay passes the item, URL list and position through unchanged, and drops the tap
        // while no listener is set.
        holder.setListener(new PicClickListener() {
            @Override
            public void onPicClick(FileBean item, ArrayList<String> fileList, int clickPosition) {
                if(listener != null){
                   listener.onPicClick(item,fileList,clickPosition);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return ListUtil.size(picVideos);
    }

    /**
     * The search screen opens its image viewer on imgList at position, so position indexes into
     * that list.
     */
    public interface PicClickListener{
        void onPicClick(FileBean item, ArrayList<String> imgList, int position);
    }
}
