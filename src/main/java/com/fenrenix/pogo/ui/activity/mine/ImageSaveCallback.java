/*
 * Receives the result of a chat image download started from ChatImageActivity. On success it
 * records the file path on the chat entity and stores the entity in Db4o. Later views then load
 * the image from that file, and the save button reports that the image already exists.
 */
package com.fenrenix.pogo.ui.activity.mine;

import com.fenrenix.pogo.api.FileDownloader;
import com.fenrenix.pogo.dao.Db4o;
import com.fenrenix.pogo.entity.ChatInfoEntity;
import com.fenrenix.pogo.util.ToastUtil;

import java.io.File;

class ImageSaveCallback implements FileDownloader.DownloadCallback {
    final ChatImageActivity owner;
    private final ChatInfoEntity entity;

    ImageSaveCallback(ChatImageActivity owner, ChatInfoEntity entity) {
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public void onProgress(long current, long length) {

    }

    @Override
    public void onComplete(Exception result, File file) {
        // Success needs both no exception and a non-null file; any other combination shows the
        // failure toast and leaves the entity unchanged.
        if(result==null&&file!=null){
            entity.localImgPath = file.getPath();
            Db4o.storeAll(entity);
            ToastUtil.showToast("图片保存成功！" );
        }else{
            ToastUtil.showToast("图片保存失败！" );
        }
    }
}
