/*
 * Full-window hint dialog whose content layout is picked by a HintDialogType and which closes when
 * its guide image is tapped.
 */
package com.evvitia.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.evvitia.data.QDEnum;
import com.evvitia.ui.R;

public class BaseHintDialog extends Dialog
{

    private ImageView iv_guide;

    public BaseHintDialog(Context context, QDEnum.HintDialogType type)
    {
        this(context, R.style.dialog_style,type);
    }

    private BaseHintDialog(Context context, int theme,QDEnum.HintDialogType type)
    {
        super(context, theme);

        initViewRes(type);
    }

    private void initViewRes(QDEnum.HintDialogType type)
    {
    	// Must run before findViewById, because the guide image exists only once a content view is
    	// set; the chosen layout has to contain image_guide, since the listener is set on it
    	// without a null check.
    	setDialogView(type);

        iv_guide = (ImageView) findViewById(R.id.image_guide);

        iv_guide.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // cancel, not dismiss, so any cancel listener also fires.
                BaseHintDialog.this.cancel();
            }
        });
    }
    
    private void setDialogView(QDEnum.HintDialogType type){
    	
    	// GUIDE uses a transparent window background and PRAISE the overlay drawable; SHARE_TEXT
    	// and VOTE_RESULT keep the theme's background.
    	if(type == QDEnum.HintDialogType.GUIDE){
    		setContentView(R.layout.view_guide_home);

            if(getWindow() != null){
                getWindow().setBackgroundDrawableResource(R.drawable.transparent);
            }

    	}else if(type == QDEnum.HintDialogType.PRAISE){
            if(getWindow() != null){
                getWindow().setBackgroundDrawableResource(R.drawable.icon_overlay);
            }

    		setContentView(R.layout.dialog_guide_praise);

    	}else if(type == QDEnum.HintDialogType.SHARE_TEXT){
            setContentView(R.layout.dialog_share_text);

        }else if(type == QDEnum.HintDialogType.VOTE_RESULT){
            setContentView(R.layout.view_vote_result_guide);

        }
    }

	
}
