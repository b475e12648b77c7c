/*
 * Routes a POST to HttpsPoster or HttpPoster by URL scheme, reusing one instance of each.
 */
package app.net.http;

public class PostDispatcher {
    
    HttpsPoster httpsPoster;
    HttpPoster httpPoster;
    
    public PostDispatcher() {
        httpsPoster = new HttpsPoster();
        httpPoster = new HttpPoster();
    }
    
    public String sendPost(String url, byte[] postData, int timeout, String contentType) {
        if (url.startsWith("https:")) {
            return httpsPoster.sendPost(url, postData, timeout, contentType);
        } else {
            return httpPoster.sendPost(url, postData, timeout, contentType);
        }
    } 
}
