/*
 * Adapts java.nio.file to the BaseFileSystem contract for metadata lookup and atomic moves.
 * metadata reads the basic attributes of the path itself, without following links, and converts
 * them into a PathMetadata. atomicMove turns NIO exceptions into the java.io exceptions that
 * callers handle.
 */
package app.core

import java.io.FileNotFoundException
import java.io.IOException
import java.nio.file.FileSystemException
import java.nio.file.Files
import java.nio.file.LinkOption
import java.nio.file.NoSuchFileException
import java.nio.file.Path
import java.nio.file.StandardCopyOption
import java.nio.file.attribute.BasicFileAttributes
import java.nio.file.attribute.FileTime

class NioFileSystem : BaseFileSystem() {

    override fun metadata(file: FileHandle): PathMetadata? {
        val path = file.toNioPath()
        // NOFOLLOW_LINKS describes a link itself, so isSymbolicLink can be true. Any
        // FileSystemException, such as one for a missing path, yields null instead of propagating.
        val attrs = try {
            Files.readAttributes(
                path,
                BasicFileAttributes::class.java,
                LinkOption.NOFOLLOW_LINKS
            )
        } catch (e: FileSystemException) {
            return null
        }

        val isSymlink = attrs.isSymbolicLink()
        val symlinkTarget: Path? = if (isSymlink) Files.readSymbolicLink(path) else null

        return PathMetadata(
            isRegularFile = attrs.isRegularFile(),
            isDirectory = attrs.isDirectory(),
            symlinkTarget = symlinkTarget?.let { Annotations.getSdkContraSymbol(it.toString()) },
            size = attrs.size(),
            createdAtMillis = attrs.creationTime()?.toMillisOrNull(),
            modifiedAtMillis = attrs.lastModifiedTime()?.toMillisOrNull(),
            lastAccessedAtMillis = attrs.lastAccessTime()?.toMillisOrNull()
        )
    }

    override fun atomicMove(source: FileHandle, target: FileHandle) {
        try {
            Files.move(
                source.toNioPath(),
                target.toNioPath(),
                StandardCopyOption.ATOMIC_MOVE,
                StandardCopyOption.REPLACE_EXISTING
            )
        } catch (e: NoSuchFileException) {
            // Keeps the NIO message, which names the missing path, in the java.io exception.
            throw FileNotFoundException(e.message)
        } catch (e: UnsupportedOperationException) {
            throw IOException("atomic move not supported")
        }
    }

    override fun toString(): String = "NioSystemFileSystem"

    private companion object {

        /**
         * A time of exactly 0 ms maps to null, so an attribute reported as the epoch is treated as
         * absent.
         */
        fun FileTime.toMillisOrNull(): Long? = toMillis().takeIf { it != 0L }

    }

}
