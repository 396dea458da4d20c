/*
 * Builds the player header from the player_top layout and hands out its pieces. The constructor
 * inflates the layout once and looks up the image, four text fields and the close and share
 * buttons. Callers add getThisView() to their own hierarchy, fill the fields through the getters
 * and attach handlers to the buttons themselves. setTransformGon and setTransformVIS hide or show
 * the whole header, and the PlayerTopViewInter callback is kept in a public field for callers.
 */
package com.veltato.bookuuvshop.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltato.bookuuvshop.R;

/**播放头部控件
 *
 */

public class PlayerTopView {
    public PlayerTopViewInter playerTopViewInter;
    ImageView topImage;
    TextView topTitle,topNum,topTimer,topDate;
    View btnClose, btnShare, thisView;
    Context context;
    public PlayerTopView(Context context){
        this.context = context;
        // The layout is inflated with no parent, so the root's layout_ attributes from the XML are
        // not applied and the container it is added to decides its size.
        thisView = LayoutInflater.from(context).inflate(R.layout.player_top,null);
        topImage = thisView.findViewById(R.id.player_top_image);
        topTitle = thisView.findViewById(R.id.player_top_title);
        topNum = thisView.findViewById(R.id.player_top_num);
        topTimer = thisView.findViewById(R.id.player_top_timer);
        topDate = thisView.findViewById(R.id.player_top_date);
        btnClose = thisView.findViewById(R.id.player_top_close);
        btnShare = thisView.findViewById(R.id.player_top_share);
    }
    public View getThisView(){
        return thisView;
    }

    /**设置回调
     */
    public void setPlayerTopViewInter(PlayerTopViewInter playerTopViewInter){
        this.playerTopViewInter = playerTopViewInter;
    }
    public interface PlayerTopViewInter{
        public void TopViewCloseImage(View v);
    }

    public void setTransformGon(){
        // GONE also frees the header's space in its parent, unlike INVISIBLE.
        thisView.setVisibility(View.GONE);
    }
    public void setTransformVIS(){
        thisView.setVisibility(View.VISIBLE);
    }

    public ImageView getTopImage() {
        return topImage;
    }

    public TextView getTopDate() {
        return topDate;
    }

    public TextView getTopNum() {
        return topNum;
    }

    public TextView getTopTitle() {
        return topTitle;
    }

    public TextView getTopTimer() {
        return topTimer;
    }

    public View getBtnClose() {
        return btnClose;
    }

    public View getBtnShare() {
        return btnShare;
    }
}
