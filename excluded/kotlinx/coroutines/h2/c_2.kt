package kotlinx.coroutines.h2

import kotlinx.coroutines.r0

/**
 * Receiver passed to the clause blocks of a select expression.
 */
public interface c_2<in R> {
    /**
     * Returns completion continuation of the select operation.
     */
    public val completion: kotlin.coroutines.c_2<R>

    /**
     * Tries to select this clause; returns `true` when the selection succeeded.
     */
    public fun trySelect(idempotent: Any?): Boolean

    /**
     * Returns `true` if the select was already selected.
     */
    public val isSelected: Boolean

    /**
     * Registers a [handle] that gets disposed when this clause is selected.
     */
    public fun disposeOnSelect(handle: r0)

    /**
     * Resumes the select with the given [exception].
     */
    public fun resumeSelectCancellableWithException(exception: Throwable)
}
