// Stand-in for a type marker of an unpublished IM SDK helper package (sdk.base.service.group; not served): the app's user profile implements it; nothing calls a member on it.
package sdk.base.service.group;

public interface GroupApi {
}
