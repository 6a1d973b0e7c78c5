package com.obdera.router.doquestion;

import com.obdera.kt.router.template.IDLProvider;

/**
 * Declares no methods of its own; its whole contract comes from IDLProvider.
 */
public interface IUploadExamProvider extends IDLProvider {
}
