/*
 * Abstract RecyclerView holder whose subclasses fill their row in bind, given the row position.
 */
package cdel.com.imcommonuilib.hodler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class CommonMoreItemHolder extends RecyclerView.ViewHolder {

    public CommonMoreItemHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(int position);
}
