/*
 * Wraps one GLES20 shader program that draws a texture with optional alpha and red, green and blue
 * uniforms. Each constructor gets the program from sdk_shader and looks up attribute and uniform
 * locations once. The setters store colour values under this object's lock, and draw uploads them,
 * binds the texture and vertex data, and issues the draw. The GLES_draw passed to draw gets hooks
 * before setup and around the draw call. release hands the program back to sdk_shader and sets the
 * handle to -1.
 */
package com.ralrivio.object.remover.sdk.sdk_box;

import android.opengl.GLES20;
import android.util.Log;

import com.ralrivio.object.remover.GLES_model.GLES_draw;

import java.nio.FloatBuffer;

public final class lan_text {

	private int programHandle;
	private int positionHandle;
	private int texCoordHandle;
	private int pMatrixHandle;
	private int tMatrixHandle;
	/**
	 * A handle of -1 means the program has no such uniform, so the matching setter and the upload
	 * in draw are skipped; every value starts at 1.0.
	 */
	private int alphaHandle = -1;
	private float alpha = 1.0f;

	private int   redHandle = -1;
	private float red = 1.0f;
	private int   greenHandle = -1;
	private float green = 1.0f;
	private int   blueHandle = -1;
	private float blue = 1.0f;
	
	public final int getProgramHandle(){
		return programHandle;
	}
	
	/**
	 * 初始化函数
	 */
	public lan_text() {

		// On GL_FALSE the constructor returns early, leaving the attribute and matrix handles at 0
		// and the colour handles at -1.
		programHandle = sdk_shader.createProgramHandler(0);
		if (programHandle == GLES20.GL_FALSE) {
			Log.e("lansong", "Unable to create program");
			return;
		}

		// 写在Shader中的要用地.
		positionHandle = sdk_shader.getPostion(programHandle);
		// 检查下看是否拿到handler.
		lan_cons.checkLocation(positionHandle, "getposion");

		texCoordHandle = sdk_shader.getTexCoord(programHandle);
		lan_cons.checkLocation(texCoordHandle, "getTexcoord");

		pMatrixHandle = sdk_shader.getPMatrix(programHandle);
		lan_cons.checkLocation(pMatrixHandle, "getpmatrix");

		tMatrixHandle = sdk_shader.getTMatrix(programHandle);
		lan_cons.checkLocation(tMatrixHandle, "gettmatrix");

		GLES20.glGetUniformLocation(programHandle, "uTexMatrix2");
		lan_cons.checkLocation(tMatrixHandle, "gettmatrix2");

		alphaHandle = sdk_shader.getAlphaHandler(programHandle);
		// Any negative location from a lookup is stored as -1, so every later check compares
		// against a single value.
		if (alphaHandle < 0)
			alphaHandle = -1;

		redHandle = sdk_shader.getRedHandler(programHandle);
		if (redHandle < 0)
			redHandle = -1;

		greenHandle = sdk_shader.getGreenHandler(programHandle);
		if (greenHandle < 0)
			greenHandle = -1;

		blueHandle = sdk_shader.getBlueHandler(programHandle);
		if (blueHandle < 0)
			blueHandle = -1;

	}

	/**
	 * Runs the same lookups as the default constructor, but the program is chosen by name through
	 * switchFilterShader.
	 */
	public lan_text(String name) {

		programHandle = sdk_shader.switchFilterShader(name);
		if (programHandle == GLES20.GL_FALSE) {
			Log.e("lansong", "unable to create program!!");
			return;
		}

		positionHandle = sdk_shader.getPostion(programHandle);

		lan_cons.checkLocation(positionHandle, "getposion");

		texCoordHandle = sdk_shader.getTexCoord(programHandle);
		lan_cons.checkLocation(texCoordHandle, "getTexcoord");


		pMatrixHandle = sdk_shader.getPMatrix(programHandle);
		lan_cons.checkLocation(pMatrixHandle, "getpmatrix");

		tMatrixHandle = sdk_shader.getTMatrix(programHandle);
		lan_cons.checkLocation(tMatrixHandle, "gettmatrix");


		alphaHandle = sdk_shader.getAlphaHandler(programHandle);
		if (alphaHandle < 0)
			alphaHandle = -1;

		redHandle = sdk_shader.getRedHandler(programHandle);
		if (redHandle < 0)
			redHandle = -1;

		greenHandle = sdk_shader.getGreenHandler(programHandle);
		if (greenHandle < 0)
			greenHandle = -1;

		blueHandle = sdk_shader.getBlueHandler(programHandle);
		if (blueHandle < 0)
			blueHandle = -1;

	}

	/**
	 * 透明度.
	 */
	public final void setAlpha(float percent) {

		// Values outside 0.0 to 1.0 are rejected with a warning and the old value stays, e.g.
		// setAlpha(1.5f) leaves alpha at its last accepted value. The lock pairs with the reads in
		// draw, so a value set on another thread is seen by the next draw.
		if (alphaHandle != -1) {
			synchronized (this) {
				if(percent<0.0f || percent>1.0f){
					 Log.w("lansong", "percent is INVALID VALUE, not work.!!!!");
					 return;
				}
				alpha = percent;
			}
		}
	}

	/**
	 * 红色分量, 取值 0.0 到 1.0.
	 */
	public final void setRed(float r) {
		// Each colour setter follows the same range rule and lock as setAlpha.
		if (redHandle != -1) {
			synchronized (this) {
				if(r<0.0f || r>1.0f){
					 Log.w("lansong", "percent is INVALID VALUE, not work.!!!!");
					 return;
				}
				red = r;
			}
		}
	}

	public final void setGreen(float r) {
		if (greenHandle != -1) {
			synchronized (this) {
				if(r<0.0f || r>1.0f){
					 Log.w("lansong", "percent is INVALID VALUE, not work.!!!!");
					 return;
				}
				green = r;
			}
		}
	}

	public final void setBlue(float r) {
		if (blueHandle != -1) {
			synchronized (this) {
				
				if(r<0.0f || r>1.0f){
					 Log.w("lansong", "percent is INVALID VALUE, not work.!!!!");
					 return;
				}
				blue = r;
			}
		}
	}

	/**
	 * 用当前程序绘制一个纹理.
	 */
	public final void draw(final float[] mvpMatrix, final FloatBuffer vertexBuffer, int firstVertex, int vertexCount,
			int coordsPerVertex, int vertexStride, final float[] texMatrix, final FloatBuffer texBuffer,
			int textureId, int texStride, GLES_draw gldraw) {

		lan_cons.checkGlError();
		// The program must be current before the glUniform calls below, because uniform values
		// apply to the program in use.
		GLES20.glUseProgram(programHandle);
		lan_cons.checkGlError();

		if (alphaHandle != -1) {// 如果需要改变透明度.
			synchronized (this) {
				GLES20.glUniform1f(alphaHandle, alpha);
			}
		}

		if (redHandle != -1) {
			synchronized (this) {
				GLES20.glUniform1f(redHandle, red);
			}
		}
		if (greenHandle != -1) {
			synchronized (this) {
				GLES20.glUniform1f(greenHandle, green);
			}
		}
		if (blueHandle != -1) {
			synchronized (this) {
				GLES20.glUniform1f(blueHandle, blue);
			}
		}

		// Pending tasks run after the program is bound and the colour uniforms are uploaded, so
		// they can overwrite those uniforms or set others on this program.
		if(gldraw!=null){
			gldraw.runPendingOnDrawTasks();
		}

		// 绑定纹理.
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);

		// Copy the model / view / projection matrix over.
		GLES20.glUniformMatrix4fv(pMatrixHandle, 1, false, mvpMatrix, 0);
		lan_cons.checkGlError();
		// Copy the texture transformation matrix over.

		GLES20.glUniformMatrix4fv(tMatrixHandle, 1, false, texMatrix, 0);
		lan_cons.checkGlError();

		
		// 把 vertexBuffer的值传递到位置属性中去.
		GLES20.glEnableVertexAttribArray(positionHandle);
		lan_cons.checkGlError();

		
		GLES20.glVertexAttribPointer(positionHandle, coordsPerVertex, GLES20.GL_FLOAT, false, vertexStride, vertexBuffer);
		lan_cons.checkGlError();
		//大致流程是:启用位置handler->给handler传值.
		
		
		GLES20.glEnableVertexAttribArray(texCoordHandle);
		lan_cons.checkGlError();
		// Texture coordinates are fixed at two floats per vertex, while the position size comes
		// from coordsPerVertex.
		GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, texStride, texBuffer);
		lan_cons.checkGlError();

		
		// onDrawArraysPre runs with both attributes enabled and the texture bound, right before
		// the draw call.
		if(gldraw!=null){
			gldraw.onDrawArraysPre();
		}
		// 画图.
		sdk_shader.runLayer(0, vertexCount);
		lan_cons.checkGlError();

		// The attributes are disabled and the texture and program unbound afterwards, so later GL
		// calls on this context do not inherit this draw's bindings.
		GLES20.glDisableVertexAttribArray(positionHandle);
		GLES20.glDisableVertexAttribArray(texCoordHandle);
		
		if(gldraw!=null){
			gldraw.onDrawArraysAfter();
		}

		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

		GLES20.glUseProgram(0);
	}
	
	
	/**
	 * After release programHandle is -1, but the cached uniform and attribute handles remain and
	 * still refer to the released program.
	 */
	public final void release(){
	    Log.d("lansong","deleting program " + programHandle); 
		sdk_shader.releaseProgramHandler(programHandle);
		programHandle=-1;
	}

}
