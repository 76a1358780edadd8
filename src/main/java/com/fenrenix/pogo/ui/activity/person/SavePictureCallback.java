/*
 * Finishes a picture save after Ion has written the download into the jpg folder. It makes sure
 * the photo directory exists, then either reports that a file of the same name is already there,
 * or copies the download across, shows a success dialog and asks the media scanner to index the
 * copy. The file name comes from PicturesActivity.saveImage.
 */
package com.fenrenix.pogo.ui.activity.person;

import com.koushikdutta.async.future.FutureCallback;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.entity.DialogInfoEntity;
import com.fenrenix.pogo.ui.util.DialogHelper2;
import com.fenrenix.pogo.util.FileUtil;

import java.io.File;
import java.io.IOException;

class SavePictureCallback implements FutureCallback {
    final PicturesActivity activity;
    private final String name;

    SavePictureCallback(PicturesActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    public void onCompleted(Exception e, Object o) {
        onSaved(e, (File) o);
    }

    public void onSaved(Exception e, File file) {
        FileUtil.prepareDirectory();
        // A null file, as when the download fails, ends the method silently; the exception e is
        // never read.
        if (!JsonUtil.isEmpty(file)) {
            try {

                String path = FileUtil.photoDir + name;
                File targetFile = new File(path);

                //如果图片已经存在
                if (targetFile.exists()) {
                    // An existing file is never overwritten; the user only sees a notice and the
                    // download stays in the jpg folder.
                    DialogHelper2.getInstance().showDialogInfo(activity,
                            new DialogInfoEntity("提示信息", "图片已存在！", "确定", null),
                            new PictureExistsDialogListener(this));
                } else {
                    FileUtil.copyFile(file, targetFile);

                    DialogHelper2.getInstance().showDialogInfo(activity,
                            new DialogInfoEntity("提示信息", "图片保存成功！", "确定", null),
                            new PictureSavedDialogListener(this));

                    activity.scanFile(path);
                }
            } catch (IOException ex) {
                // If copyFile throws, the dialog and the scan are skipped because they come after
                // it, and the error is only printed to the log.
                ex.printStackTrace();
            }
        }
    }
}
