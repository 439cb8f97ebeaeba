// Stand-in for TakePhoto 4.x's InvokeListener (com.jph.takephoto:takephoto_library), which no
// registry here serves.
package com.jph.takephoto.permission;

import com.jph.takephoto.model.InvokeParam;

public interface InvokeListener {
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
