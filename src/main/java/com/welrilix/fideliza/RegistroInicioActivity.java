/*
 * Registration entry screen: it reads the search type, value and platform extras it was started
 * with, and forwards them unchanged to RegistroDatosActivity. Each of the three image buttons
 * (company, self-employed, private individual) starts that activity, setting TIPO to its own
 * eTipoRegistro value. A fourth button opens the privacy policy page, and the title bar's back
 * action closes the screen.
 */
package com.welrilix.fideliza;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.welrilix.customViews.TitleBar;
import com.welrilix.entidades.eTipoRegistro;
import com.welrilix.listeners.IOnTitleBarListener;

public class RegistroInicioActivity extends AppActivity {

	private Context _context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_context = this;
		// The incoming TIPO integer is an index into eTipoRegistro.values(), so it must lie
		// between 0 and the enum's size minus one, or the array access throws; a missing extra
		// gives index 0.
		eTipoRegistro tipo = eTipoRegistro.values()[getIntent().getIntExtra("TIPO", 0)];
		// Each extra falls back to 0, or to null for VALOR, when absent, and that default is what
		// every button then forwards.
		final int tipoBusqueda = getIntent().getIntExtra("TIPOBUSQUEDA", 0);
		final String valor = getIntent().getStringExtra("VALOR");
		final int plataforma = getIntent().getIntExtra("PLATAFORMA", 0);

		setContentView(R.layout.activity_registro_inicio);

		TitleBar titleBar = findViewById(R.id.registro_inicio_titlebar);
		titleBar.setListener(new IOnTitleBarListener() {
			@Override
			public void onBack() {
				finish();
			}

			@Override
			public void onMenu() {
			}
		});

		// The three click handlers build the same Intent and differ only in the TIPO value, so a
		// new forwarded extra has to be added to all three.
		ImageButton btnEmpresa = findViewById(R.id.registro_inicio_empresa);
		btnEmpresa.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(_context, RegistroDatosActivity.class);
				intent.putExtra("TIPO", eTipoRegistro.Empresa.getValue());
				intent.putExtra("PLATAFORMA", plataforma);
				intent.putExtra("TIPOBUSQUEDA", tipoBusqueda);
				intent.putExtra("VALOR", valor);
				startActivity(intent);
			}
		});

		ImageButton btnAutonomo = findViewById(R.id.registro_inicio_autonomo);
		btnAutonomo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(_context, RegistroDatosActivity.class);
				intent.putExtra("TIPO", eTipoRegistro.Autonomo.getValue());
				intent.putExtra("PLATAFORMA", plataforma);
				intent.putExtra("TIPOBUSQUEDA", tipoBusqueda);
				intent.putExtra("VALOR", valor);
				startActivity(intent);
			}
		});

		ImageButton btnParticular = findViewById(R.id.registro_inicio_particular);
		btnParticular.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(_context, RegistroDatosActivity.class);
				intent.putExtra("TIPO", eTipoRegistro.Particular.getValue());
				intent.putExtra("PLATAFORMA", plataforma);
				intent.putExtra("TIPOBUSQUEDA", tipoBusqueda);
				intent.putExtra("VALOR", valor);
				startActivity(intent);
			}
		});

		// ACTION_VIEW with a web Uri hands the page to whatever browser app the system resolves,
		// leaving this screen on the back stack.
		ImageButton btnPoliticaPrivacidad = findViewById(R.id.link_politica_privacidad);
		btnPoliticaPrivacidad.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://proveedor.example/politica-privacidad/"));
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so returning from RegistroDatosActivity counts as another screen
		// view and makes this activity current again on the shared delegate.
		getDelegate().trackScreenView("Registro");
		getDelegate().setCurrentActivity(this);
	}
}
