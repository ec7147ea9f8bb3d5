/*
 * List adapter that shows each comment as a user name, text and publish date, inflated from
 * sellara_item_comment. changeData replaces the backing list, using an empty list in place of
 * null, and refreshes the view. The constructor goes through changeData too, so comments is never
 * null.
 */
package sellara.fox.ieuniversity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentaria.iedufoxlearn.R;

import java.util.ArrayList;

import net.ralnerex.entity.CommentEntity;

/**
 * 课程评论列表的适配器
 */
public class CommentAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<Object> comments;

	public CommentAdapter(Context context, ArrayList<Object> comments) {
		inflater = LayoutInflater.from(context);
		changeData(comments);
	}

	public void changeData(ArrayList<Object> comments) {
		this.comments = comments != null ? comments : new ArrayList<Object>();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public CommentEntity getItem(int position) {
		// Elements are stored as Object and cast here, so each one must be a CommentEntity or
		// getView throws a ClassCastException.
		return (CommentEntity) comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled row is offered; all three text views are filled
		// again on every call.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.sellara_item_comment, null);
		}
		CommentEntity comment = getItem(position);
		((TextView) convertView.findViewById(R.id.sellara_itemTv_comment_userName)).setText(comment.getUser_Name());
		((TextView) convertView.findViewById(R.id.sellara_itemTv_comment_text)).setText(comment.getText());
		((TextView) convertView.findViewById(R.id.sellara_itemTv_comment_publishDate)).setText(comment.getPublish_Date());
		return convertView;
	}
}
