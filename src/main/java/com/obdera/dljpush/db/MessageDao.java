/*
 * Static access to the jpush_message table through the MessageDatabase singleton, with rows keyed
 * by pushID and the current uid from PushPreferences. save decides whether a message is inserted,
 * updated in place or deleted, and it uses hasMessage to check for an existing row. queryMessages
 * reads one page, newest first, and drops the same hidden actions that save refuses to insert. The
 * remaining methods mark rows read or rewrite their content.
 */
package com.obdera.dljpush.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.obdera.dlconfig.util.DateFormats;
import com.obdera.dljpush.model.PushMessage;
import com.obdera.dljpush.preferences.PushPreferences;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessageDao {
	    private static String TABLE_NAME = "jpush_message";
	    /**
	     * 保存PushMessage到数据库
	     * @param model
	     */
		public static void save(PushMessage model) {
			// Messages with these two command actions are never stored.
			if (model.getAction() != null
					&& (model.getAction().equals("command_action_open_app") || model
							.getAction().equals("command_action_update"))) {
				return;
			}

			String uid = PushPreferences.getInstance().getJpushUid();
			// With no uid (getJpushUid returns "" before login or before preferences are
			// initialised) or no pushID, nothing is stored, because both values identify the row.
			if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(model.getPushID())) {
				return;
			}

			String pushId = model.getPushID();
			ContentValues value = new ContentValues();
			value.put(
					"pushStyle",
					model.getPushStyle());
			value.put(
					"pushContent",
					model.getPushContent());
			value.put("url", model.getUrl());
			value.put(
					"publisher",
					model.getPublisher());
			value.put(
					"styleName",
					model.getStyleName());
			value.put(
					"categoryName",
					model.getCategoryName());
			// A missing date is filled with the current time, for example "2020-05-01 09:30". This
			// format sorts as text in time order, which is what the pushDate ordering in
			// queryMessages uses.
			if(TextUtils.isEmpty(model.getPushDate())){
				DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				String pushdate=dateFormat.format(new Date());
				value.put(
						"pushDate",
						pushdate);
			}else{
				value.put(
						"pushDate",
						model.getPushDate());
			}	
			value.put("pushID", model.getPushID());
			value.put(
					"pushAction",
					model.getPushAction());
			value.put(
					"pushCategory",
					model.getPushCategory());
			value.put("action", model.getAction());
			value.put("rowNum", model.getRowNum());
			value.put(
					"pushTitle",
					model.getPushTitle());
			value.put("pushData", model.getPushData());
			value.put("msgID", model.getMsgID());
			value.put("uid", uid);
			value.put("isRead", model.getIsRead());
			value.put("msg", model.getMsg());
			value.put("pushSource",
					model.getPushSource());
			value.put("msgCategoryId",
					model.getMsgCategoryId());
			value.put("imageUrl",
					model.getImageUrl());

			if (hasMessage(pushId)) {
				// 判断是否存在间大于30天
				int day = DateFormats.getDaysFromNow(model.getPushDate());
				// An existing row whose date is more than 30 days old is deleted and not
				// re-inserted. For example, a message dated 45 days ago disappears from the table.
				if (day > 30) {
					delete(model);
				} else {
					// 表示只要已经有消息就不要再修改消息的阅读状态，保留上次的状态
					value.remove("isRead");
					// Matches on both pushID and uid, so another user's copy of the same push is
					// left as it is.
					updateMessage(value, pushId, uid);
				}
			} else {
				// A new row is inserted only when its action is non-empty and is not CAU_ASK,
				// CAU_CWARE or CAU_APP. Existing rows with those actions can still be updated
				// above.
				if (!(("CAU_ASK").equals(model.getAction()))
						&& !(("CAU_CWARE").equals(model.getAction()))
						&& !(("CAU_APP").equals(model.getAction()))
						&& !TextUtils.isEmpty(model.getAction())) {
					// 插入新的消息
					MessageDatabase.getInstance().insert(
							TABLE_NAME, null, value);
				}
			}
		}
	  
	  /**
	     * 更新消息
	     * 
	     * @param contentValues
	     * @param pushId
	     */
	    public static void updateMessage(ContentValues contentValues,
				String pushId, String uid) {
	    	  String sql="pushID= ? and uid= ? ";
	          String parms[]= {pushId,uid};
			MessageDatabase.getInstance().update(TABLE_NAME, contentValues,
					sql, parms);
	    }
	    
	    /**
	     * 删除指定的数据库信息
	     * 
	     * @param model
	     */
	    private static void delete(PushMessage model) {
			// Matches on pushID alone, so the copies held for every uid are removed.
			String sql = "delete from jpush_message where pushID = ?";
	        MessageDatabase.getInstance().execSQL(
	        		sql, new Object[]{model.getPushID()});
	    }
	    
	    
	    /**
	     * 查询,可分页
	     * @param firstIndex
	     * @param maxResult
	     * @return
	     */
	    public static List<PushMessage> queryMessages(String firstIndex, String maxResult) {
	    	
	        // firstIndex is the row offset and maxResult the row count. For example, "20" and "10"
	        // return rows 21 to 30 by descending pushDate. Filtering happens after LIMIT, so a
	        // page can hold fewer than maxResult messages even when more exist.
	        String sql = "select * from jpush_message where uid = ?"
	            + " order by pushDate desc limit + "+firstIndex+","+maxResult;
	        String parms[]={PushPreferences.getInstance().getJpushUid()};
	        Cursor cursor = MessageDatabase.getInstance().rawQuery(sql, parms);
	        List<PushMessage> list = new ArrayList<PushMessage>();
	        if (cursor.getCount() > 0) {
	            while (cursor.moveToNext()) {
	                PushMessage msg = parseCursor(cursor);
	                // 这几类消息不在消息列表中显示
	                if (!(("CAU_ASK").equals(msg.getAction()))
	                    && !(("CAU_CWARE").equals(msg.getAction()))
	                    && !(("CAU_APP").equals(msg.getAction()))
	                    && !TextUtils.isEmpty(msg.getAction())) {
	                	list.add(msg);
	                }
	            }
	        }
	        cursor.close();
	        return list;
	    }
	    private static PushMessage parseCursor(Cursor cursor) {
	        // Reads each field by column name, so the order of columns in the table does not
	        // matter. A null cursor yields an empty PushMessage.
	        PushMessage push = new PushMessage();
	        if (cursor != null) {
	            push.setAction(cursor.getString(cursor.getColumnIndex("action")));
	            push.setPublisher(cursor.getString(cursor.getColumnIndex("publisher")));
	            push.setCategoryName(cursor.getString(cursor.getColumnIndex("categoryName")));
	            push.setIsRead(cursor.getInt(cursor.getColumnIndex("isRead")));
	            push.setPushCategory(cursor.getString(cursor.getColumnIndex("pushCategory")));
	            push.setPushAction(cursor.getString(cursor.getColumnIndex("pushAction")));
	            push.setPushContent(cursor.getString(cursor.getColumnIndex("pushContent")));
	            push.setPushData(cursor.getString(cursor.getColumnIndex("pushData")));
	            push.setPushDate(cursor.getString(cursor.getColumnIndex("pushDate")));
	            push.setUrl(cursor.getString(cursor.getColumnIndex("url")));
	            push.setPushStyle(cursor.getString(cursor.getColumnIndex("pushStyle")));
	            push.setPushID(cursor.getString(cursor.getColumnIndex("pushID")));
	            push.setPushTitle(cursor.getString(cursor.getColumnIndex("pushTitle")));
	            push.setRowNum(cursor.getString(cursor.getColumnIndex("rowNum")));
	            push.setStyleName(cursor.getString(cursor.getColumnIndex("styleName")));
	            push.setUid(cursor.getString(cursor.getColumnIndex("uid")));
	            push.setMsg(cursor.getString(cursor.getColumnIndex("msg")));
	            push.setMsgCategoryId(cursor.getInt(cursor.getColumnIndex("msgCategoryId")));
	            push.setImageUrl(cursor.getString(cursor.getColumnIndex("imageUrl")));
	            push.setPushSource(cursor.getString(cursor.getColumnIndex("pushSource")));
	            
	        }
	        return push;
	    }
	    
	    /**
	     * 标记某条数据为已读
	     * @param pushId
	     */
	    public static void markRead(String pushId) {
	        // Only the current user's row is marked.
	        String sql = "update jpush_message set isRead = 1 where pushID = ? and uid = ?";
	        String parms[]={pushId,PushPreferences.getInstance().getJpushUid()};
	        MessageDatabase.getInstance().execSQL(sql, parms);
	    }
	    
	    public static void markAllRead() {
	        String sql = "update jpush_message set isRead = 1 where  uid = ?";
	        String parms[]={PushPreferences.getInstance().getJpushUid()};
	        MessageDatabase.getInstance().execSQL(sql, parms);
	    }
	    
	 
		/**
	     * 更新消息内容
	     * 
	     * @param content
	     * @param pushId
	     */
		public static void updateContent(String content, String pushId) {
			// Matches on pushID alone, so every user's copy gets the new content.
			String parms[] = { content, pushId };
			String sql = "update jpush_message set pushContent = ?"
					+ " where pushID = ?";
			MessageDatabase.getInstance().execSQL(sql, parms);
		}
	    
	    /**
	     * 判断是否已经存在该消息
	     * @param pushId
	     * @return
	     */
	    public static boolean hasMessage(String pushId) {
	        // Returns false both when no row matches and when the query throws. The cursor is
	        // closed either way.
	        boolean flag = false;
	        String uid=PushPreferences.getInstance().getJpushUid();
	        Cursor cursor=null;
	        try {
	     
	            String sql = "select * from jpush_message where pushID = ? and uid = ?";
	            String parms[]={pushId,uid};
	            cursor = MessageDatabase.getInstance().rawQuery(
	                sql, parms);
	            if (cursor != null && cursor.getCount() > 0) {
	                flag = true;
	            }
	        } catch (Exception e) {
	            e.printStackTrace();
	            flag = false;
	        } finally {
	            if (cursor != null && !cursor.isClosed()) {
	                try {
	                    cursor.close();
	                } catch (Exception e2) {
	                    e2.printStackTrace();
	                }
	            }
	        }
	        return flag;
	    }
}
