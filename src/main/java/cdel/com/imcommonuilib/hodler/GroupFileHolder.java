package cdel.com.imcommonuilib.hodler;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cdel.com.imcommonuilib.R;
import cdel.com.imcommonuilib.bean.FileBean;
import cdel.com.imcommonuilib.util.FileIconUtils;

public class GroupFileHolder extends RecyclerView.ViewHolder {
    private TextView nameView;
    private TextView dateView;
    public ImageView deleteView;
    private View unreadDot;
    private ImageView iconView;
    private Context context;
    private boolean highlightEnabled;
    private String keyword;
    public View fileContainer;
    public ImageView forwardView;

    public GroupFileHolder(View itemView) {
        super(itemView);
        iconView = itemView.findViewById(R.id.iv_icon);
        nameView = itemView.findViewById(R.id.tv_name);
        dateView = itemView.findViewById(R.id.tv_date);
        deleteView = itemView.findViewById(R.id.iv_delete);
        forwardView = itemView.findViewById(R.id.iv_forward);
        fileContainer = itemView.findViewById(R.id.cst_file);
        unreadDot = itemView.findViewById(R.id.view_dot);
    }

    /**
     * Delete mode shows the delete and forward icons and hides the unread dot. Outside delete mode
     * the dot shows only for unread files. context must be set before setHighlightedText, which
     * uses it for the colour.
     */
    public void bind(Context context, FileBean fileBean, boolean isDeleteMode, boolean highlightEnabled, String keyword) {
        this.context = context;
        this.highlightEnabled = highlightEnabled;
        this.keyword = keyword;
        deleteView.setVisibility(isDeleteMode ? View.VISIBLE : View.GONE);
        forwardView.setVisibility(isDeleteMode ? View.VISIBLE : View.GONE);
        setHighlightedText(nameView, fileBean.fileName);
        dateView.setText(fileBean.createTime);
        iconView.setImageResource(FileIconUtils.getFileIcon(fileBean.url));
        unreadDot.setVisibility(
                fileBean.isRead() || isDeleteMode ? View.GONE : View.VISIBLE);
    }

    private void setHighlightedText(TextView textView, String text) {
        // An empty name leaves the view's current text in place.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Matching follows String.contains, so it is case-sensitive, and only the first match is
        // coloured. Name "report.pdf" with keyword "port" colours characters 2 to 6.
        if (highlightEnabled && !TextUtils.isEmpty(keyword) && text.contains(keyword)) {
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            int start = text.indexOf(keyword);
            style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.im_common_ui_009bfd)), start, start + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(style);
        } else {
            textView.setText(text);
        }
    }

}
