// Stand-in for a type marker of an unpublished IM SDK helper package (sdk.core.im.api; not served): the app's group cache implements it; nothing calls a member on it.
package sdk.core.im.api;

public interface GroupApi {
}
