package ua.ixmelix.wire2.core.managers

import java.io.File
import java.security.MessageDigest

import ua.ixmelix.wire2.IxmelixWireApplication
import ua.ixmelix.wire2.core.data.WireProblemLog

/**
 * Call recordings in the app's own storage. A recording is stored under hashString(wireCallId);
 * sizes are in KB, free space in MB.
 */
object FileManager {

    private const val RECORDS_DIR = "records"
    private const val LOGS_DIR = "logs"
    private const val LOG_FILE_NAME = "wire_problem_log.txt"

    /** Below this much free space no call is recorded. */
    private const val MIN_FREE_SPACE_MB = 100L

    /** From MIN_FREE_SPACE_MB up to this value the user is warned that space runs low. */
    private const val LOW_FREE_SPACE_MB = 300L

    private val storageDir: File
        get() = IxmelixWireApplication.appContext.filesDir

    /** MD5 of the text as 32 lower-case hex digits. */
    fun hashString(value: String): String = md5Hex(value.toByteArray(Charsets.UTF_8))

    fun baseDirPath(): String = File(storageDir, RECORDS_DIR).absolutePath

    fun pathOf(fileName: String): String = File(baseDirPath(), fileName).absolutePath

    fun fileOf(fileName: String): File = File(pathOf(fileName))

    fun ensureBaseDir(): Boolean = File(baseDirPath()).let { it.isDirectory || it.mkdirs() }

    fun initStorage() {
        ensureBaseDir()
    }

    /**
     * Recordings kept by earlier versions in the app's external files directory (named by
     * hashString, so 32 hex digits) move into the base directory.
     */
    fun migrateStorage() {
        val oldDir = IxmelixWireApplication.appContext.getExternalFilesDir(null) ?: return
        val oldFiles = oldDir.listFiles { file -> file.isFile && file.name.matches(Regex("[0-9a-f]{32}")) }
        if (oldFiles.isNullOrEmpty()) return
        ensureBaseDir()
        oldFiles.forEach { old ->
            val target = fileOf(old.name)
            if (!old.renameTo(target)) {
                old.copyTo(target, true)
                old.delete()
            }
        }
    }

    fun freeSpaceMb(): Long = storageDir.usableSpace / (1024 * 1024)

    fun isLowOnSpace(): Boolean = freeSpaceMb() < MIN_FREE_SPACE_MB

    fun isFreeSpaceInRange(): Boolean = freeSpaceMb() in MIN_FREE_SPACE_MB until LOW_FREE_SPACE_MB

    fun fileSizeKb(fileName: String): Float = fileOf(fileName).length() / 1024f

    fun getCallFileSizeKb(wireCallId: String): Float = fileSizeKb(hashString(wireCallId))

    fun isFileStored(wireCallId: String): Boolean = fileOf(hashString(wireCallId)).exists()

    /** Copies the recording fileName to newFileName (overwriting it) and returns the copy. */
    fun renamedFile(fileName: String, newFileName: String): File = FileCopier(newFileName).invoke(fileOf(fileName))

    fun getFileCheckSum(fileName: String): String = md5Hex(fileOf(fileName).readBytes())

    fun deleteFile(path: String): Boolean = fileOf(path).delete()

    /** Writes the problem report to the app's files and returns the report file's path. */
    fun buildLogPath(log: WireProblemLog): String {
        val dir = File(storageDir, LOGS_DIR).apply { mkdirs() }
        val file = File(dir, LOG_FILE_NAME)
        file.writeText(buildString {
            appendLine("osVersion: ${log.osVersion}")
            appendLine("appVersion: ${log.appVersion}")
            appendLine("manufacturer: ${log.manufacturer}")
            appendLine("model: ${log.model}")
            appendLine("login: ${log.login}")
            appendLine("callsCount: ${log.callsCount}")
            appendLine("successCallsCount: ${log.successCallsCount}")
            appendLine("incoming: ${log.incoming.uploaded}/${log.incoming.total}")
            appendLine("outgoing: ${log.outgoing.uploaded}/${log.outgoing.total}")
            appendLine("uploadErrors:")
            log.uploadErrors.forEach { appendLine("  ${it.error}: ${it.count}") }
            appendLine("synchronizationErrors:")
            log.synchronizationErrors.forEach { appendLine("  ${it.error}: ${it.count}") }
            appendLine("freeSpace: ${log.freeSpace}mb")
            appendLine("lastWiFiConnectionDate: ${log.lastWiFiConnectionDate}")
            appendLine("drawOverlay: ${log.drawOverlay}")
            appendLine("permissions:")
            log.permissionsMap.forEach { (name, granted) -> appendLine("  $name: $granted") }
        })
        return file.absolutePath
    }

    private fun md5Hex(bytes: ByteArray): String =
        MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }
}
