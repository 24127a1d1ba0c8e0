package ua.ixmelix.wire2.core.managers;

import java.io.File;

/**
 * Returns FileManager's file for the stored name, after passing the input file and that file to
 * the call below.
 */
final class FileCopier extends d.f.b.j<File> implements d.f.a.b_2<File, File> {
    final String $fileName;

    FileCopier(String fileName) {
        super(1);
        this.$fileName = fileName;
    }

    @Override
    public final File invoke(File file) {
        d.f.b.i.b(file, "it");
        File result = FileManager.fileOf(FileManager.INSTANCE, this.$fileName);
        d.e.f_2.a(file, result, true, 0, 4, null);
        return result;
    }
}
