// Stand-in for the device's open(2) (libcore.io.Linux.open, which ParcelFileDescriptor, the framework's file streams
// and the native bitmap decoder open files through), as a Robolectric shadow: the file opens as the caller's flags ask.
// Robolectric's own ShadowLinux opens every path read-write, whatever the flags, so reading a file that is missing
// (a photo just deleted) made it again with 0 bytes; here a missing file is made only with O_CREAT, and O_TRUNC empties it.
package stubs.files;

import android.system.ErrnoException;
import android.system.OsConstants;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLinux;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.RandomAccessFile;

@Implements(className = "libcore.io.Linux", isInAndroidSdk = false)
public class ShadowLinuxOpen extends ShadowLinux {
    @Implementation
    @Override
    protected FileDescriptor open(String path, int flags, int mode) throws ErrnoException {
        boolean write = (flags & OsConstants.O_ACCMODE) != OsConstants.O_RDONLY;
        if (!new File(path).exists() && (!write || (flags & OsConstants.O_CREAT) == 0)) {
            throw new ErrnoException("open", OsConstants.ENOENT);
        }
        try {
            RandomAccessFile file = new RandomAccessFile(path, write ? "rw" : "r");
            if (write && (flags & OsConstants.O_TRUNC) != 0) {
                file.setLength(0);
            }
            return file.getFD();
        } catch (IOException e) {
            throw new ErrnoException("open", OsConstants.EIO);
        }
    }
}
