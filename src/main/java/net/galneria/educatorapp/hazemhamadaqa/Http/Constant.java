/*
 * Holds the HTTP method names GET and POST as shared strings.
 */
package net.galneria.educatorapp.hazemhamadaqa.Http;

public class Constant
{
	public static String REQUEST_GET = "GET";
	public static String REQUEST_POST = "POST";  
}
