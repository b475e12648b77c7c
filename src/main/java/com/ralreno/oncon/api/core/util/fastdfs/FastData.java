package com.ralreno.oncon.api.core.util.fastdfs;

/**
 * A file to upload and, once uploaded, its id on the file server.
 */
public class FastData {
	public String localfilePath;
	public String remotefilePath;
}
