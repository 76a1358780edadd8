/*
 * Receives the file produced by a download future in PictureOrGifActivity and copies it into the
 * save directory under the given name. If a file with that name already exists, it only shows a
 * notice dialog. Otherwise it copies the file, shows a success dialog and asks the activity to
 * scan the new path.
 */
package com.fenrenix.pogo.ui.activity.time;

import com.koushikdutta.async.future.FutureCallback;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.entity.DialogInfoEntity;
import com.fenrenix.pogo.ui.util.DialogHelper2;
import com.fenrenix.pogo.util.FileUtil;

import java.io.File;
import java.io.IOException;

class ImageSaveCallback implements FutureCallback<File> {
    final PictureOrGifActivity activity;
    private final String fileName;

    ImageSaveCallback(PictureOrGifActivity activity, String fileName) {
        this.activity = activity;
        this.fileName = fileName;
    }

    @Override
    public void onCompleted(Exception e,
                            File paramFile) {
        saveImage(e, paramFile);
    }

    /**
     * The exception from the future is not examined here; only a non-empty file decides whether
     * anything is saved.
     */
    public void saveImage(Exception paramException, File paramFile) {
        // The directory has to exist before the existence check and the copy below.
        FileUtil.ensureSaveDir();
        if (!JsonUtil.isEmpty(paramFile))
            try {

                // The path is saveDir and fileName joined directly, with no separator added here.
                String imgSaveFilePath = FileUtil.saveDir + "" + fileName;
                File imgSaveFile = new File(imgSaveFilePath);
                if (imgSaveFile.exists()) {
                    DialogHelper2.getInstance().showDialogInfo(this.activity,
                            new DialogInfoEntity("提示信息", "图片已存在！", "确定", null),
                            new ImageExistsDialogCallback(this));
                } else {
                    FileUtil.copyFile(paramFile, imgSaveFile);
                    DialogHelper2.getInstance().showDialogInfo(activity,
                            new DialogInfoEntity("提示信息", "图片保存成功！", "确定", null),
                            new ImageSavedDialogCallback(this));
                    // Scanning runs after the copy, so the scanned path already holds the image.
                    activity.scanFile(imgSaveFilePath);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
    }

}
