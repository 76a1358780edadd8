/*
 * Binds timeline posts to list rows: each row shows the poster's avatar, name, text, optional
 * picture, like count with up to five liker avatars plus a more icon, and up to three replies with
 * clickable user names. bindView fills a row from entities, tags every clickable view with the row
 * position and attaches small listener objects that call back into this adapter or into
 * TimeLineListener. setEntities, collapse and a successful reply delete redraw through
 * notifyDataSetChanged. headerLayout, replyLayout and item are shared fields overwritten on each
 * bind, so the helpers and the listeners that read item must run inside the same bindView call.
 */
package com.fenrenix.pogo.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;
import com.fenrenix.library.a.ImageLoader;
import com.fenrenix.library.ui.adapter.BaseListAdapter;
import com.fenrenix.library.ui.util.ViewUtil;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.NewPogo;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.entity.HeaderEntity;
import com.fenrenix.pogo.entity.MainTimeLineEntity;
import com.fenrenix.pogo.entity.ReplyEntity;
import com.fenrenix.pogo.ui.activity.person.OtherPersonActivity;
import com.fenrenix.pogo.ui.activity.time.TimeLineActivity;

import java.util.ArrayList;
import java.util.List;

public class TimeLineAdapter extends BaseListAdapter {

    /**
     * Layout inflated for each new row by newView; bindView then finds its child views by these
     * ids.
     */
    private int itemLayoutId = R.layout.item_main_tl;
    /**
     * These fields point at views of the row bound most recently; bindView reassigns them before
     * addHeaderIcons and addReplies add children to them.
     */
    private LinearLayout headerLayout;
    private LinearLayout replyLayout;
    private LinearLayout likeLayout;
    private LinearLayout checkAllLayout;
    private TextView checkAllText;
    /**
     * Clickable span placed over a user name in a reply line; urlfrom is the href text written by
     * addReplies, fromuser or touser, and picks which user of the reply is opened.
     */
    private static class ReplyUserSpan extends ClickableSpan {
		private String urlfrom;
		private List<ReplyEntity> entities;
		private Activity activity;

		ReplyUserSpan(String urlfrom, List<ReplyEntity> entities, Activity activity) {
			super();
			this.urlfrom = urlfrom;
			this.entities = entities;
			this.activity = activity;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// Draws the name in black with no underline, replacing the default link look.
			ds.setColor(Color.parseColor("#000000"));

			ds.setUnderlineText(false);
		}

		@Override
		public void onClick(View widget) {
			// The TextView's tag holds the reply's index in entities, set by addReplies before the
			// spans are made.
			int positionReply = Integer.parseInt(widget.getTag().toString());
			final ReplyEntity replyEntity = entities.get(positionReply);
			if (urlfrom.equals("fromuser")) {
				// When the reply's author matches the user_id in preferences, TimeLineActivity
				// opens with that uid; any other author opens OtherPersonActivity with other_id.
				if(PrefsUtils.get("user_id", "").equals(replyEntity.uid)) {
					Intent intent=new Intent(activity, TimeLineActivity.class);
					intent.putExtra("timeline-intent", replyEntity.uid);
	                activity.startActivity(intent);
				}else {
					Intent intent=new Intent();
					intent.setClass(activity, OtherPersonActivity.class);
					intent.putExtra("other_id", replyEntity.uid);
					activity.startActivity(intent);
				}
			} else if (urlfrom.equals("touser")) {
				// The same choice as above, made for the user the reply answers, uid_to.
				if(PrefsUtils.get("user_id", "").equals(replyEntity.uid_to)) {
					Intent intent=new Intent(activity, TimeLineActivity.class);
					intent.putExtra("timeline-intent", replyEntity.uid_to);
	                activity.startActivity(intent);
				}else {
					Intent intent=new Intent();
					intent.setClass(activity, OtherPersonActivity.class);
					intent.putExtra("other_id", replyEntity.uid_to);
					activity.startActivity(intent);
				}
			}
		}
	}

    /**
     * One entry per post; indexes match the position tags set in bindView.
     */
    List<MainTimeLineEntity> entities = new ArrayList<MainTimeLineEntity>();
    
    /**
     * Entity of the row being bound; the report and like-list listeners keep its tid when made.
     */
    MainTimeLineEntity item;
    /**
     * Used to inflate views and start activities; listener receives the click callbacks.
     */
    Activity activity;
    TimeLineListener listener;
    protected int viewType = 674;
    private boolean isCollapsed = false;

    public TimeLineAdapter(Activity activity, TimeLineListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Copies the given list into entities and redraws; the caller's list is not kept, so later
     * changes to it show only after another call.
     */
    public void setEntities(List<MainTimeLineEntity> entities) {
        this.entities.clear();
        this.entities.addAll(entities);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not stay with a post across setEntities.
        return position;
    }

    @Override
    public View newView() {
        return View.inflate(activity, itemLayoutId, null);
    }

    @Override
    public void bindView(int position, View convertView, ViewGroup parent) {
        RelativeLayout rlayout = (RelativeLayout) convertView.findViewById(R.id.item_main_tl_rlayout);
        ImageView imgHeader = (ImageView) convertView.findViewById(R.id.item_main_tl_img_header);
        TextView txtName = (TextView) convertView.findViewById(R.id.item_main_tl_txt_name);
        TextView txtContent = (TextView) convertView.findViewById(R.id.item_main_tl_txt_content);
        ImageView imgMain = (ImageView) convertView.findViewById(R.id.item_main_tl_img);
        Button imagePlay = (Button) convertView.findViewById(R.id.angry_btn);
        headerLayout = (LinearLayout) convertView.findViewById(R.id.act_details_llayout_header_list);
        likeLayout=(LinearLayout)convertView.findViewById(R.id.ll_four);
        checkAllLayout = (LinearLayout) convertView.findViewById(R.id.ll_check_all);
        checkAllText = (TextView) convertView.findViewById(R.id.tv_check_all);
        LinearLayout layoutZan = (LinearLayout) convertView.findViewById(R.id.item_main_tl_dialog_llayout_zan);
        LinearLayout zan = (LinearLayout) convertView.findViewById(R.id.comment);
        replyLayout = (LinearLayout) convertView.findViewById(R.id.act_details_llayout_reply_list);
        LinearLayout report = (LinearLayout) convertView.findViewById(R.id.report);
        ImageView iv_zan = (ImageView) convertView.findViewById(R.id.zan);
        TextView zan_number = (TextView) convertView.findViewById(R.id.act_details_txt_zan_num);
        View view = convertView.findViewById(R.id.item_reply3_line);
       
        // Must be set before ReportClickListener and ZanPersonClickListener are created and before
        // addHeaderIcons runs, since they read item.
        item = entities.get(position);
        // The divider view is hidden when the comment count is zero and shown otherwise.
        if(item.cmt_num == 0){
        	view.setVisibility(View.GONE);
        }else{
        	view.setVisibility(View.VISIBLE);
        }
        // Posts whose uid matches the stored user_id get a delete-style icon on this button,
        // others a chat icon; its click goes to ChatClickListener in both cases.
        if(PrefsUtils.get("user_id", "").equals(item.uid)) {
        	imagePlay.setBackgroundResource(R.drawable.delete_new);
		}else {
			imagePlay.setBackgroundResource(R.drawable.item_mine_chat);
		}
        txtName.setText(item.nick);
        txtContent.setText(item.txt);
        zan_number.setText(item.like_num+"人");
        
        checkAllLayout.setTag(position);
        checkAllLayout.setOnClickListener(new DetailsClickListener(this));
        // An isLike of "1" selects the follow drawable; any other value the un_follow one.
        if(item.isLike.equals("1")){
			iv_zan.setBackgroundResource(R.drawable.follow);
		}else{
			iv_zan.setBackgroundResource(R.drawable.un_follow);
		}
        
        // addReplies shows at most three replies, so the check-all line appears only when there
        // are more; for example cmt_num 5 shows three replies and a check-all text with 5.
        if(item.cmt_num > 3){
        	checkAllLayout.setVisibility(View.VISIBLE);
        	checkAllText.setText("查看全部 "+item.cmt_num+" 条");
        }else{
        	checkAllLayout.setVisibility(View.GONE);
        }
        ImageLoader.getInstance().displayOptional(imgHeader, item.uimg, R.drawable.common_user_icon_round, 200, true);
        // Both branches set visibility because a recycled row may still carry the state of the
        // post it showed before; a non-empty img is loaded by Ion.
        if (JsonUtil.isEmpty(item.img)) {
            String img = item.uimg;
            imgMain.setVisibility(View.GONE);
        } else {
            imgMain.setVisibility(View.VISIBLE);
            Ion.with(activity).load(item.img).intoImageView(imgMain);
        }
        // Made after item is set, so the listener keeps this post's tid.
        report.setOnClickListener(new ReportClickListener(this));

        zan.setTag(position);
        zan.setOnClickListener(new CommentClickListener(this));
        // headerLayout is cleared only when there are likers to add; with none, the ll_four like
        // row is hidden instead.
        if (!JsonUtil.isEmpty(item.like)) {
			headerLayout.removeAllViews();
	    	addHeaderIcons(item.like);
	    	likeLayout.setVisibility(View.VISIBLE);
		}else {
			likeLayout.setVisibility(View.GONE);
		}
        imagePlay.setTag(position);
        imagePlay.setOnClickListener(new ChatClickListener(this));
        rlayout.setTag(position);
        rlayout.setOnClickListener(new ItemClickListener(this));
        imgHeader.setTag(position);
        imgHeader.setOnClickListener(new HeaderIconClickListener(this));
        txtName.setTag(position);
        txtName.setOnClickListener(new NameClickListener(this));
        imgMain.setTag(position);
        imgMain.setOnClickListener(new PicClickListener(this));

        // Refills replyLayout, which was set to this row's reply container above.
        addReplies(item.cmt,position);
        
        layoutZan.setTag(position);
        layoutZan.setOnClickListener(new ZanDialogClickListener(this));
    }

    /**
     * Marks the post as not open and redraws every row; the click listeners call it with their
     * tagged position.
     */
    protected void collapse(int position) {
		entities.get(position).isOpen=false;
		notifyDataSetChanged();
	}

    /**
     * Adds one avatar view per liker to headerLayout, which the caller cleared. A list of exactly
     * five with like_num above five gets an empty sixth entry; indices 0 to 4 show avatars, and
     * index 5 shows the more icon and returns, so at most six views are added. Example: five
     * likers and like_num 8 give six entries, five avatars and one more icon.
     */
    private void addHeaderIcons(final List<HeaderEntity> entities) {
        if (!JsonUtil.isEmpty(entities)) {

            // An extra empty entry stands for the "more" icon when there are more likes than shown
            if (entities.size() == 5 && item.like_num>5) {
            	// This adds to item.like itself; once it holds six entries the size check fails,
            	// so a later bind of the same post adds no second empty entry.
            	entities.add(new HeaderEntity());
            }
            for (int i = 0; i < entities.size(); i++) {
                View view = View.inflate(activity, R.layout.item_header, null);
                ViewUtil.scaleView(view, NewPogo.screenWidthScale);
                headerLayout.addView(view);
                ImageView imgHeader = (ImageView) view.findViewById(R.id.item_header_img_header);
                ImageView zanPersonIcon=(ImageView)view.findViewById(R.id.iv_item_header_img_header);
                if (!JsonUtil.isEmpty(entities.get(i).img)) {
                    ImageLoader.getInstance().displayOptional(imgHeader, entities.get(i).img, R.drawable.common_user_icon_round, 100, true);
                }
                imgHeader.setTag(i);
                // The listener gets the whole list and reads the clicked index from the tag set
                // just above.
                imgHeader.setOnClickListener(new HeaderClickListener(this,entities));
                // Every view gets this listener, but its icon is visible only on the sixth view.
                zanPersonIcon.setOnClickListener(new ZanPersonClickListener(this));
                if(i>4) {
                	imgHeader.setVisibility(View.GONE);
                	zanPersonIcon.setVisibility(View.VISIBLE);
                	return;
                }else {
                	imgHeader.setVisibility(View.VISIBLE);
                	zanPersonIcon.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Shows up to three replies of the post at position. Each line is built as HTML with the
     * author name, and the answered user's name when uid_to is set, as links whose href is
     * fromuser or touser; these links are then swapped for ReplyUserSpan so tapping a name opens
     * that user. Tapping elsewhere on a line goes to ReplyClickListener.
     */
    private void addReplies(final List<ReplyEntity> entities, final int position) {
    	if (!JsonUtil.isEmpty(entities)) {
    		replyLayout.setVisibility(View.VISIBLE);
    		// Clearing first keeps replies of the post a recycled row showed before from piling
    		// up.
    		replyLayout.removeAllViews();
    		for (int i = 0; i < entities.size() && i<3; i++) {
    			View view = View.inflate(activity, R.layout.item_reply3, null);
    			ViewUtil.scaleView(view, NewPogo.screenWidthScale);
    			View identification = view.findViewById(R.id.item_reply3_v_icon);
    			ImageView imgHeader = (ImageView) view.findViewById(R.id.item_reply3_img_header);
    			TextView txtContent = (TextView) view.findViewById(R.id.item_reply3_txt_from_user);
    			TextView time = (TextView) view.findViewById(R.id.item_reply3_txt_time);
    			time.setVisibility(View.GONE);
    			ReplyEntity entity = entities.get(i);
    			if (JsonUtil.isEmpty(entity.uid_to)) {
    				txtContent.setText(Html.fromHtml("<a style=\"color:red;\" href='fromuser'>"+htmlText(entity.nick) + "</a>: " + htmlText(entity.txt)));
    			} else {
    				txtContent.setText(Html.fromHtml("<a style=\"color:red;\" href='fromuser'>"+htmlText(entity.nick)+"</a>"+ " 回复 "+"<a style=\"color:red;\" href='touser'>"+htmlText(entity.nick_to)+"</a>"+": "+htmlText(entity.txt)));
    			}
    			// Only the first reply line shows the icon view.
    			if(i==0) {
    				identification.setVisibility(View.VISIBLE);
    			}else {
    				identification.setVisibility(View.GONE);
    			}

    			// Setting the movement method makes span clicks work and makes the TextView keep
    			// its text as a Spannable, which the check below relies on.
    			txtContent.setMovementMethod(LinkMovementMethod.getInstance());
    			// This tag is the reply index that ReplyUserSpan.onClick reads back.
    			txtContent.setTag(i);
    			// Replace the html links with spans that open the user's page
    			CharSequence text = txtContent.getText();
    			if (text instanceof Spannable) {
    				int end = text.length();
    				Spannable sp = (Spannable) txtContent.getText();
    				URLSpan[] urlSpan = sp.getSpans(0, end, URLSpan.class);
    				SpannableStringBuilder style = new SpannableStringBuilder(text);
    				style.clearSpans();// should clear old spans
    				for (URLSpan url : urlSpan) {
    					ReplyUserSpan myURLSpan = new ReplyUserSpan(url.getURL(), entities, activity);
    					// Each new span takes the start and end of the link it replaces, so only
    					// the names become clickable.
    					style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    				}
    				txtContent.setText(style);
    			}

    			view.setTag(i);
    			// entity and position are captured so the listener knows the reply and its post;
    			// the view's tag holds the index i.
    			view.setOnClickListener(new ReplyClickListener(this,entities,entity,position));
    			replyLayout.addView(view);
    		}
    	} else {
    		replyLayout.setVisibility(View.GONE);
    	}
    }

    /**
     * Escapes the value so characters such as < and & in names or text show as written rather than
     * as markup; null becomes the literal text null.
     */
    private static String htmlText(String value) {
        return value == null ? "null" : TextUtils.htmlEncode(value);
    }

    /**
     * Sends the delete for the reply's cid with the stored auth token; on success
     * DeleteReplyCallback removes it from the post at position and redraws.
     */
    void deleteReply(final ReplyEntity entity, final int position, final int replyPosition) {
	    PogoApi.getInstance().timelineCmtDel(activity, PrefsUtils.get("key-user-auth", ""), entity.cid, new DeleteReplyCallback(this,position,entity));
    
    }

    /**
     * Callbacks for row clicks; their position arguments come from the clicked views' tags.
     */
    public interface TimeLineListener {
        void onItemClick(int position);

        void onChatClick(int position);

        void onCommentClick(int position);

        void onHeaderClick(int position);

        void onNameClick(int position);

       void onPicClick(int position);

        /**
         * The first argument is the reply index within the post, the last the post position.
         */
        void onReplyClick(int postion, String to_uid, String to_nick,int position);

        void onZanDialogClick(int position);
    }
}
