/*
 * ListView adapter in which each row shows up to three winner member ids side by side. Each row's
 * ids come from one inner list within an outer list of groups. setList replaces the whole outer
 * list and refreshes. getView reuses rows through a holder stored in the view's tag, and bindData
 * fills or clears each of the three slots.
 */
package com.obdera.seckillprize.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdera.dlconfig.util.ListUtil;
import com.obdera.seckillprize.R;
import com.obdera.seckillprize.entity.PrizeWinUser;

import java.util.ArrayList;
import java.util.List;

public class PrizeResultAdapter extends BaseAdapter {

    /**
     * Starts empty, so the count is 0 until setList is called.
     */
    private List<List<PrizeWinUser.WinUser>> list = new ArrayList<>();

    public void setList (List<List<PrizeWinUser.WinUser>> list) {
        // Keeps the caller's list itself. Later changes to that list appear only after another
        // refresh.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return ListUtil.size(list);
    }

    @Override
    public List<PrizeWinUser.WinUser> getItem(int position) {
        // Out-of-range positions give null, which getView skips, leaving a reused row with its old
        // texts.
        if (ListUtil.isValidIndex(list, position)) {
            return list.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row gets a holder stored as its tag, and a recycled row reads that holder back, so
        // the three views are looked up only once per row.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prize_result, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        List<PrizeWinUser.WinUser> item = getItem(position);
        if (item != null) {
            holder.bindData(item);
        }
        return convertView;
    }

    private static class ViewHolder {
        private TextView item1;
        private TextView item2;
        private TextView item3;

        public ViewHolder(View convertView) {
            item1 = convertView.findViewById(R.id.item1);
            item2 = convertView.findViewById(R.id.item2);
            item3 = convertView.findViewById(R.id.item3);
        }

        public void bindData(List<PrizeWinUser.WinUser> winUserList) {
            // Slot n (item1 to item3) shows the member id of entry n-1 when that entry exists and
            // is non-null; otherwise it is set to empty text, so a recycled row never keeps a
            // stale id. Example: a list of two users fills item1 and item2 and clears item3. A
            // list whose first entry is null clears item1.
            boolean isFindWinUser = false;
            if (ListUtil.size(winUserList) >= 1) {
                PrizeWinUser.WinUser winUser = winUserList.get(0);
                if (winUser != null) {
                    item1.setText(winUser.getMemberid());
                    isFindWinUser = true;
                }
            }
            if (!isFindWinUser) {
                item1.setText("");
            }

            // The flag is reset so that the second slot is judged on its own entry.
            isFindWinUser = false;
            if (ListUtil.size(winUserList) >= 2) {
                PrizeWinUser.WinUser winUser = winUserList.get(1);
                if (winUser != null) {
                    item2.setText(winUser.getMemberid());
                    isFindWinUser = true;
                }
            }
            if (!isFindWinUser) {
                item2.setText("");
            }

            // Reset again for the third slot.
            isFindWinUser = false;

            if (ListUtil.size(winUserList) >= 3) {
                PrizeWinUser.WinUser winUser = winUserList.get(2);
                if (winUser != null) {
                    item3.setText(winUser.getMemberid());
                    isFindWinUser = true;
                }
            }
            if (!isFindWinUser) {
                item3.setText("");
            }
        }
    }
}
