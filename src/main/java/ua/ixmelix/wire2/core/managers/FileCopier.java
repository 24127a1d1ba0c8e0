/*
 * Kotlin Function1 that copies the file it receives to the location FileManager resolves for the
 * stored file name, and returns that destination file.
 */
package ua.ixmelix.wire2.core.managers;

import java.io.File;

final class FileCopier extends kotlin.jvm.internal.Lambda<File> implements kotlin.jvm.functions.Function1<File, File> {
    final String fileName;

    FileCopier(String fileName) {
        super(1);
        this.fileName = fileName;
    }

    @Override
    public final File invoke(File file) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(file, "it");
        File result = FileManager.INSTANCE.fileOf(this.fileName);
        // Overwrite is true, so an existing destination is replaced. The buffer is 8 * 1024 = 8192
        // bytes.
        kotlin.io.FilesKt.copyTo(file, result, true, 8 * 1024);
        return result;
    }
}
