/*
 * Feeds a RecyclerView with one row per downloaded paper, using a single view type and the
 * download_my_paper_item layout. Each row shows the class name, the subject name and a course line
 * built from the paper's fields, and a tap on the row passes that paper to the registered
 * OnPaperClickListener. onBindViewHolder can cast safely because createPaperViewHolder is the only
 * source of holders.
 */
package com.pritaren.postgraduate.course.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdera.dlconfig.util.ListUtil;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.course.entity.CouesePaperInfo;

import java.util.List;

public class DownloadPaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The list passed to the constructor is held by reference. Later changes to it appear only
     * after the caller notifies the adapter.
     */
    private List<CouesePaperInfo> papers;
    private OnPaperClickListener listener;

    public DownloadPaperAdapter(List<CouesePaperInfo> papers) {
        this.papers = papers;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPaperViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPaperViewHolder((PaperViewHolder) holder, position);
    }

    public PaperViewHolder createPaperViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.download_my_paper_item, parent, false);
        return new PaperViewHolder(itemView);
    }

    public void bindPaperViewHolder(PaperViewHolder holder, int position) {
        // For a position outside the list, nothing is bound and the recycled holder keeps what it
        // showed before.
        if (ListUtil.isIndexValid(papers, position)) {
            final CouesePaperInfo paper = papers.get(position);
            holder.classNameView.setText(paper.getClassName());
            holder.eduNameView.setText(paper.getEduSubjectName());
            String smallerClass="";
            // Only the second dash-separated part of the class name is kept. "X-Y-Z" yields "Y",
            // and a name with no dash yields an empty string.
            if(!TextUtils.isEmpty(paper.getClassName())&&paper.getClassName().split("-").length>1){
                 smallerClass = paper.getClassName().split("-")[1];
            }

            String smallCourseId="";
            if(!TextUtils.isEmpty(smallerClass)){
                // The part is wrapped in 【】 only when it exists, so rows without a dash get no
                // brackets.
                smallCourseId="【"+smallerClass+"】";
            }
            // Plain string concatenation, so a null course or subject name shows up as the text
            // "null".
            holder.courseNameView.setText(paper.getCourseEduName()+paper.getEduSubjectName()+smallCourseId);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read when the click happens, so one set after binding still
                    // receives clicks on existing rows.
                    if (listener != null) {
                        listener.onPaperClick(paper);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return ListUtil.size(papers);
    }

    public void setOnPaperClickListener(OnPaperClickListener listener) {
        this.listener = listener;
    }

    public class PaperViewHolder extends RecyclerView.ViewHolder {
        public TextView courseNameView;
        public TextView eduNameView;

        public TextView classNameView;

        public PaperViewHolder(View itemView) {
            super(itemView);
            classNameView = (TextView) itemView.findViewById(R.id.tv_class_name);
            eduNameView = (TextView) itemView.findViewById(R.id.tv_edu_name);
            courseNameView = (TextView) itemView.findViewById(R.id.tv_course_name);

        }
    }

    public interface OnPaperClickListener {
        void onPaperClick(CouesePaperInfo paper);
    }
}
