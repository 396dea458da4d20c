/*
 * Wires the three buttons of SelectPhotoDialog. The constructor looks up each view in source,
 * stores it as a Button in the dialog's field and routes its clicks to the dialog's onClick;
 * unbind later detaches those listeners. The view references are kept here rather than read back
 * from the dialog, so unbind works on exactly the views it wired.
 */
package com.veltato.bookuuvshop.view;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltato.bookuuvshop.R;

public class SelectPhotoDialog_ViewBinding implements Unbinder {
    private SelectPhotoDialog target;

    private View btnHeaderDialogCancelClickView;
    private View btnDialogAlbumClickView;
    private View btnDialogTakePhotoClickView;

    public SelectPhotoDialog_ViewBinding(final SelectPhotoDialog target, View source) {
        this.target = target;

        View view;
        // Throws an exception naming the field and the method if the layout lacks this id, instead
        // of leaving the field null.
        view = Utils.findRequiredView(source, R.id.btn_header_dialog_cancel, "field 'mBtnDialogCancel' and method 'onClick'");
        target.mBtnDialogCancel = Utils.castView(view, R.id.btn_header_dialog_cancel, "field 'mBtnDialogCancel'", Button.class);
        btnHeaderDialogCancelClickView = view;
        // The debouncing listener ignores further clicks until the main looper next runs, so a
        // double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_dialog_album, "field 'mBtnDialogAlbum' and method 'onClick'");
        target.mBtnDialogAlbum = Utils.castView(view, R.id.btn_dialog_album, "field 'mBtnDialogAlbum'", Button.class);
        btnDialogAlbumClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_dialog_take_photo, "field 'mBtnDialogTakePhoto' and method 'onClick'");
        target.mBtnDialogTakePhoto = Utils.castView(view, R.id.btn_dialog_take_photo, "field 'mBtnDialogTakePhoto'", Button.class);
        btnDialogTakePhotoClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Clearing the listeners removes the views' references to the dialog.
        btnHeaderDialogCancelClickView.setOnClickListener(null);
        btnHeaderDialogCancelClickView = null;
        btnDialogAlbumClickView.setOnClickListener(null);
        btnDialogAlbumClickView = null;
        btnDialogTakePhotoClickView.setOnClickListener(null);
        btnDialogTakePhotoClickView = null;
    }
}
